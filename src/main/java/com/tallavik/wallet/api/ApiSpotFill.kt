package com.tallavik.wallet.api

/**
 * One spot trade outcome recorded against the wallet address.
 */
data class ApiSpotFill(
    val id: Long = 0,
    val walletAddress: String = "",
    val side: String = "buy",
    val baseSymbol: String = "",
    val quoteSymbol: String = "USDT",
    val baseAssetId: String? = null,
    val baseContract: String? = null,
    val baseAmount: String = "",
    val quoteUsdt: String = "",
    val feeUsdt: String = "0",
    val gasCoverUsdt: String = "0",
    val txHash: String = "",
    val explorerUrl: String? = null,
    val provider: String? = null,
    val status: String = "pending",
    val createdAt: String = ""
)
