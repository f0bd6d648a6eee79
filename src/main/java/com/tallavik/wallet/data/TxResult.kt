package com.tallavik.wallet.data

/**
 * Only hash and explorerUrl are required; other fields default empty or null.
 */
data class TxResult(
    val hash: String,
    val explorerUrl: String,
    val amountHuman: String = "",
    val symbol: String = "",
    val toAddress: String = "",
    val toDisplayName: String? = null,
    val networkName: String = "",
    val usdApprox: Double? = null,
    val chain: ChainId? = null,
)
