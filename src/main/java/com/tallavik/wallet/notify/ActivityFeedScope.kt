package com.tallavik.wallet.notify

import java.util.regex.Pattern

/**
 * Per-wallet activity feed scoping: each item carries the wallet it belongs to, and the UI
 * filters by the currently-selected wallet.
 *
 * Storage is also per-wallet: the feed for a wallet lives under its own key (see [key]).
 * Legacy un-scoped items (no walletId) can be "claimed" by a wallet (see [claimLegacy]).
 */
object ActivityFeedScope {

    /** Old single shared feed key. */
    const val LEGACY_KEY = "feed_json"

    /** Per-wallet storage key for a wallet's feed. walletId is sanitized so it is a
     *  safe key token. */
    fun key(walletId: String): String {
        // Every character outside A-Za-z0-9_- is dropped, so " a.b " gives "feed_ab", and ids
        // differing only in dropped characters share one key.
        val safe = walletId.trim().replace(Regex("[^A-Za-z0-9_-]"), "")
        return "feed_$safe"
    }

    /** Items belonging to [walletId], in stored order. */
    fun forWallet(items: List<ActivityFeedItem>, walletId: String): List<ActivityFeedItem> {
        val id = walletId.trim()
        // A blank id matches nothing, so unclaimed legacy items stay hidden here.
        if (id.isEmpty()) return emptyList()
        return items.filter { it.walletId == id }
    }

    /** Upsert by id: drops any item with the same id and appends [item] at the end. */
    fun upsert(current: List<ActivityFeedItem>, item: ActivityFeedItem): List<ActivityFeedItem> {
        // Removing first moves a replaced item to the end instead of keeping its old position.
        val next = current.filterNot { it.id == item.id }
        return next + listOf(item)
    }

    /**
     * Migration: assign [walletId] to items with a blank walletId (pre-scoping legacy
     * feed) so they appear under this wallet. Items already owned by another wallet are left
     * untouched. No-op when [walletId] is blank.
     */
    fun claimLegacy(items: List<ActivityFeedItem>, walletId: String): List<ActivityFeedItem> {
        val id = walletId.trim()
        if (id.isEmpty()) return items
        // Only blank-owned items change; order and other wallets' items are kept.
        return items.map { if (it.walletId.isBlank()) it.copy(walletId = id) else it }
    }
}
