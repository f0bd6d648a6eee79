package com.tallavik.wallet.api

/** Transfer link as returned by the API. */
data class ApiTransferLink(
    val id: String = "",
    val chain: String = "",
    val amount: String = "",
    val symbol: String = "USDT",
    val message: String? = null,
    val status: String = "",
    val claimable: Boolean = false,
    val expired: Boolean = false,
    val hasCode: Boolean = false,
    val codeLocked: Boolean = false,
    val ephemeralAddress: String = "",
    val url: String? = null,
    val senderAddress: String? = null,
    val serviceFee: String? = null,
    val energyReserve: String? = null,
    val fundTxid: String? = null,
    val claimMode: String? = null,
    val claimTxid: String? = null,
    val explorerUrl: String? = null,
    val claimDestination: String? = null,
    val expiresAt: String? = null,
    val createdAt: String? = null,
    val claimedAt: String? = null,
    val fundedAt: String? = null,
)
