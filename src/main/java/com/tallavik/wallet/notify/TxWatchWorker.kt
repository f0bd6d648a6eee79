package com.tallavik.wallet.notify

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.tallavik.wallet.api.TallavikApi
import com.tallavik.wallet.api.reportWalletEvent
import com.tallavik.wallet.data.SecureWalletStore
import com.tallavik.wallet.data.TokenAsset
import com.tallavik.wallet.data.TokenCatalog
import com.tallavik.wallet.data.TxDirection
import com.tallavik.wallet.data.TxHistoryRepository
import java.util.concurrent.TimeUnit

/**
 * Periodically polls the chains for incoming transfers on the user's own addresses and
 * posts a system notification when a new incoming tx appears.
 *
 * Design:
 *  - Build the set of (token, walletAddress) watch targets from the active wallet keys
 *    and the user's enabled assets (native TRX/ETH/BTC + USDT/USDC on TRON & EVM).
 *  - For each target, ask [TxHistoryRepository] for recent incoming activity.
 *  - The FIRST observation of a target only seeds a baseline (top hash) so we
 *    don't notify the user about their entire pre-existing history.
 *  - Subsequent runs notify every incoming tx newer than the last seen hash whose hash
 *    is not yet in the persisted "notified" set (dedup), then advance the per-target baseline.
 *  - Runs every 15 min via WorkManager; [schedule] also does an immediate one-shot so a
 *    freshly imported wallet starts watching right away.
 */
class TxWatchWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val store = SecureWalletStore(applicationContext)
        // Returning success here keeps the periodic schedule alive until a wallet exists or
        // watching is enabled again.
        if (!store.hasWallet()) return Result.success()
        val prefs = TxWatchPrefs(applicationContext)
        if (!prefs.watchEnabled()) return Result.success()

        val repository = TxHistoryRepository()
        val evm = store.ethAddress.orEmpty()
        val tron = store.tronAddress.orEmpty()
        val btc = store.btcAddress.orEmpty()

        // Build the watch targets: native + core stables, plus any user-enabled assets.
        val targets = mutableListOf<Pair<TokenAsset, String>>()
        fun addTarget(assetId: String, owner: String) {
            // A missing address (empty after orEmpty) skips that asset.
            if (owner.isBlank()) return
            val asset = TokenCatalog.byId(assetId) ?: return
            // Only the asset id is compared, so the first owner added for an asset wins. The fixed
            // list is added before enabled tokens.
            if (targets.none { it.first.id == asset.id }) targets += asset to owner
        }
        addTarget("trx", tron)
        addTarget("usdt_tron", tron)
        addTarget("usdc_tron", tron)
        addTarget("eth", evm)
        addTarget("usdt_eth", evm)
        addTarget("usdc_eth", evm)
        addTarget("bnb", evm)
        addTarget("usdt_bsc", evm)
        addTarget("pol", evm)
        addTarget("usdt_polygon", evm)
        addTarget("eth_arb", evm)
        addTarget("usdt_arb", evm)
        addTarget("eth_op", evm)
        addTarget("eth_base", evm)
        addTarget("usdc_base", evm)
        addTarget("avax", evm)
        addTarget("btc", btc)
        store.enabledTokenIds.forEach { id ->
            val asset = TokenCatalog.byId(id) ?: return@forEach
            if (!asset.canSendReceive) return@forEach
            val owner = TokenCatalog.walletAddress(asset, evm, tron, btc) ?: return@forEach
            if (targets.none { it.first.id == asset.id }) targets += asset to owner
        }

        for ((asset, owner) in targets) {
            // The key includes the owner address, so a new address for the same asset starts a
            // fresh baseline.
            val trackKey = "${asset.id}:$owner"
            // Errors become an empty list, so one failing target never stops the others or fails
            // the run.
            val fetched = runCatching { repository.loadRecent(asset, owner, 8) }
            val recent = fetched
                .getOrDefault(emptyList())
                .filter { it.direction == TxDirection.IN }
            // A failed fetch changes nothing. A successful fetch with no incoming rows seeds an
            // empty baseline, so the first incoming tx that appears later is notified.
            if (recent.isEmpty()) {
                if (fetched.isSuccess && !prefs.isBaselineReady(trackKey)) {
                    prefs.markBaselineReady(trackKey)
                }
                continue
            }

            val newTopHash = recent.first().hash
            if (!prefs.isBaselineReady(trackKey)) {
                // First observation of this target: remember the top, notify about nothing.
                prefs.setLastHash(trackKey, newTopHash)
                prefs.markBaselineReady(trackKey)
                continue
            }

            val lastSeen = prefs.lastHash(trackKey)
            // Newest first: walk until we hit the last seen hash.
            for (tx in recent) {
                if (tx.hash == lastSeen) break
                // Dedup is keyed by hash alone, so a hash already notified under any target is
                // skipped here too.
                if (prefs.wasNotified(tx.hash)) continue
                // Marked before posting, so a later run never re-posts this hash even if the
                // notification or report below fails.
                prefs.markNotified(tx.hash)
                TxNotificationHelper.notifyIncoming(
                    context = applicationContext,
                    amount = tx.amountFormatted,
                    symbol = tx.symbol,
                    network = asset.chain.label,
                    txHash = tx.hash,
                    explorerUrl = tx.explorerUrl,
                    counterparty = tx.counterparty,
                    assetId = asset.id
                )
                // Report the detected deposit to the server.
                try {
                    TallavikApi().reportWalletEvent(
                        deviceId = store.getOrCreateDeviceId(),
                        deviceSecret = store.getOrCreateDeviceSecret(),
                        eventType = "receive_detected",
                        chain = asset.chain.name,
                        assetId = asset.id,
                        assetSymbol = tx.symbol,
                        txHash = tx.hash,
                        outcome = "success",
                        amount = tx.amountFormatted,
                        explorerUrl = tx.explorerUrl
                    )
                } catch (_: Throwable) {
                    // Best-effort — the local notification already fired.
                }
            }
            // Advanced only after the walk. If lastSeen is not among the fetched rows, all of them
            // were walked above.
            prefs.setLastHash(trackKey, newTopHash)
        }
        // Make sure the server-side push watcher is registered for this device.
        try { PushRegistration.sync(applicationContext) } catch (_: Throwable) {}
        // Always success, so WorkManager never retries a run early.
        return Result.success()
    }

    companion object {
        private const val UNIQUE_PERIODIC = "tx_watch_periodic"
        private const val UNIQUE_ONCE = "tx_watch_once"

        /** Enqueue the recurring 15-min watcher + an immediate one-shot. */
        fun schedule(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val periodic = PeriodicWorkRequestBuilder<TxWatchWorker>(
                15,
                TimeUnit.MINUTES
            )
                .setConstraints(constraints)
                .build()
            WorkManager
                .getInstance(context)
                .enqueueUniquePeriodicWork(UNIQUE_PERIODIC, ExistingPeriodicWorkPolicy.KEEP, periodic)

            val once = OneTimeWorkRequestBuilder<TxWatchWorker>()
                .setConstraints(constraints)
                .build()
            WorkManager
                .getInstance(context)
                .enqueueUniqueWork(UNIQUE_ONCE, ExistingWorkPolicy.REPLACE, once)
        }
    }
}
