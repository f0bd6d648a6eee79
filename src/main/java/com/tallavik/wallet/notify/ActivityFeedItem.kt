package com.tallavik.wallet.notify

import com.tallavik.wallet.data.TxDirection

/**
 * The id is "<direction>:<txHash>", as built by ActivityFeedStore.add, so one entry per direction.
 */
data class ActivityFeedItem(
    val id: String,
    val direction: TxDirection,
    val amount: String,
    val symbol: String,
    val network: String,
    val txHash: String,
    val explorerUrl: String,
    val timestampMs: Long = System.currentTimeMillis(),
    val read: Boolean = false,
    val counterparty: String = "",
    val assetId: String = "",
    val walletId: String = "",
)
