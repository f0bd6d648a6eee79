package com.tallavik.wallet.notify

/**
 * Pure watcher logic: given the last inbound tx hash we were anchored on, the
 * newest-first list of inbound tx hashes we can currently see, and whether the
 * read succeeded, decide which hashes to notify about and what to remember next.
 */
object TxWatchDecision {

    data class Result(
        val notifyHashes: List<String>,
        val nextHash: String?,
        val baselineReady: Boolean
    )

    fun decide(
        baselineReady: Boolean,
        lastHash: String?,
        inboundNewestFirst: List<String>,
        readOk: Boolean
    ): Result {
        /**
         * A failed read also keeps the baseline flag unchanged.
         */
        if (!readOk) {
            // Don't advance the pointer on a failed read — retry next cycle.
            return Result(emptyList(), lastHash, baselineReady)
        }
        if (!baselineReady) {
            // Anchor on the current newest inbound and notify nothing, so a user
            // who already has history isn't blasted with old txs.
            return Result(emptyList(), inboundNewestFirst.firstOrNull() ?: lastHash, true)
        }
        // Previous anchor gone (reorg/prune): re-anchor, notify nothing.
        if (lastHash != null && inboundNewestFirst.none { it == lastHash }) {
            // An empty visible list also lands here, keeping lastHash as the anchor.
            return Result(emptyList(), inboundNewestFirst.firstOrNull() ?: lastHash, true)
        }
        // Incoming txs are those newer than the anchor (before it in newest-first order).
        val notify = inboundNewestFirst.takeWhile { it != lastHash }
        return Result(notify, inboundNewestFirst.firstOrNull() ?: lastHash, true)
    }
}
