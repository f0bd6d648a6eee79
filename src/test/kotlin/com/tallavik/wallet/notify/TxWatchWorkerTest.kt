/*
 * Runs TxWatchWorker's doWork directly against the Stubs server's TRON ledger, then checks what
 * one poll posts as a notification, writes to ActivityFeedStore and reports to the backend. Each
 * runWorker call is one complete poll, and the test relies on their order. The first poll only
 * sets the baseline. A deposit funded between polls is posted and fed once. Polling again adds
 * nothing. The first deposit of a second asset is also treated as new. The notification manager
 * shadow and the feed store persist across polls, so each count below is cumulative.
 */
package com.tallavik.wallet.notify

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.tallavik.wallet.testing.AppTestRunner
import com.tallavik.wallet.testing.Stubs
import com.tallavik.wallet.testing.TestWallet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.Executors

/** The watcher run directly (no work-testing in the repository): WorkerParameters built from the library's constructor. */
@RunWith(AppTestRunner::class)
class TxWatchWorkerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Each call builds its own WorkerParameters around a new single-thread executor, used both
     * directly and wrapped in WorkManagerTaskExecutor. The factory returns null and both updaters
     * throw, so this call fails if doWork creates child workers, reports progress or moves to the
     * foreground.
     */
    private fun runWorker() = runBlocking {
        val executor = Executors.newSingleThreadExecutor()
        // No input data and no tags; the two zeros are the run attempt count and generation.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
            Dispatchers.Default, WorkManagerTaskExecutor(executor),
            object : WorkerFactory() { override fun createWorker(c: Context, n: String, p: WorkerParameters) = null },
            ProgressUpdater { _, _, _ -> error("unused") }, ForegroundUpdater { _, _, _ -> error("unused") })
        // The returned Result is ignored; the worker is judged only by its side effects.
        TxWatchWorker(app, params).doWork()
    }

    @Test
    fun aNewDepositIsNotifiedOnceAndFedWhileEarlierHistoryOnlySetsTheBaseline() {
        TestWallet.install()
        // Granted up front, so a missing posting permission cannot be the reason the notification
        // list is empty.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        runWorker()
        // The first poll sees only earlier history, so it posts nothing and leaves the feed empty.
        assertEquals(0, notifications.allNotifications.size)
        assertEquals(0, ActivityFeedStore(app).list().size)

        // fund returns the txid, which the notification and feed ids below are built from.
        val txid = Stubs.server.tron.fund(TestWallet.keys.tronAddress, "TRX", "5")
        runWorker()
        // single() fails on zero or on more than one notification, so exactly one was posted.
        val posted = notifications.allNotifications.single()
        assertEquals("Received 5 TRX on TRON", posted.extras.getString("android.text"))
        // The tap intent carries the feed id "IN:" + txid, the same id the feed item gets, linking
        // the notification to that entry.
        assertEquals("IN:$txid", shadowOf(posted.contentIntent).savedIntent.getStringExtra(TxNotificationHelper.EXTRA_FEED_ID))
        val item = ActivityFeedStore(app).list().single()
        // The amount stays as the human string "5", the asset id is lowercase, and the new item
        // starts unread.
        assertEquals(listOf("IN:$txid", "5", "trx", false), listOf(item.id, item.amount, item.assetId, item.read))
        // The backend holds one device with exactly one event, of type receive_detected.
        assertEquals("receive_detected", Stubs.server.backend.devices.values.single().events.single()["eventType"].asString)

        // Dedup: the same deposit seen again posts nothing new.
        runWorker()
        // Both counts stay at 1: no second notification and no second feed row.
        assertEquals(1, notifications.allNotifications.size)
        assertEquals(1, ActivityFeedStore(app).list().size)

        // USDC was never received: its first deposit is new too.
        Stubs.server.tron.fund(TestWallet.keys.tronAddress, "USDC", "7")
        runWorker()
        // Compared as a set, so the order in which the two notifications are listed does not
        // matter.
        assertEquals(setOf("Received 5 TRX on TRON", "Received 7 USDC on TRON"),
            notifications.allNotifications.map { it.extras.getString("android.text") }.toSet())
    }
}
