package com.tallavik.wallet.data

/** One transaction, formatted for display. */
data class TokenActivity(
    val hash: String,
    val direction: TxDirection,
    val amountFormatted: String,
    val counterparty: String,
    val timestampMs: Long?,
    val explorerUrl: String,
    val symbol: String,
    /** Formatted network fee, when known. */
    val feeFormatted: String? = null,
)
