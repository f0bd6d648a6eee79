package com.tallavik.wallet.data

/** One transaction-history row. */
data class HistoryRow(
    val hash: String,
    val from: String,      // sender address
    val to: String,        // recipient address
    val contract: String,  // token contract
    val amount: String,
    val timestampMs: Long, // ms since epoch
)
