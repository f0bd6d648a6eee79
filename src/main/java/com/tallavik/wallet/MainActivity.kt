/*
 * Hosts the wallet's Compose UI and feeds outside events into the shared view model's uiState. Pay
 * links and transaction-notification intents, arriving in onCreate or onNewIntent, become pending
 * fields that the UI reads. A lifecycle observer ties the session lock to visibility. Stopping
 * cancels foreground work and, on wallet screens, starts a delayed job that locks the session.
 * Starting again cancels that job before foreground work resumes. On API 33 and later,
 * notification permission is requested at creation.
 */
package com.tallavik.wallet

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewModelScope
import app.wallet.ui3.RestoreStep
import app.wallet.ui3.WalletApp
import app.wallet.ui3.WalletScreens
import app.wallet.ui3.WalletViewModel
import com.tallavik.wallet.notify.TxWatchWorker
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

class MainActivity : FragmentActivity() {

    val vm: WalletViewModel by viewModels()

    // The permission result is not acted upon.
    private val requestNotifications =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    /**
     * Both handlers run on every intent, and each one returns unchanged when its own data or extra
     * is absent, so a single intent can set both pending fields.
     */
    private fun handleIncomingIntent(intent: Intent?) {
        handlePayIntent(intent)
        handleTxNotificationIntent(intent)
    }

    private fun handlePayIntent(intent: Intent?) {
        val data = intent?.data ?: return
        // Fall back to the last path segment of a ".../pay/..." link.
        val recipient = WalletScreens.parsePayLink(data.toString())
            ?: data.let { uri ->
                val segments = uri.pathSegments
                // A pay host or a path starting with /pay both qualify; for example, a link whose
                // path is /pay/abc yields abc as the recipient.
                if (segments != null && (uri.host.equals("pay", ignoreCase = true) ||
                        uri.path?.startsWith("/pay") == true)) {
                    segments.lastOrNull()
                } else null
            }
        // A blank recipient leaves any earlier pendingPayRequestId in place.
        if (!recipient.isNullOrBlank()) {
            // The recipient is stored trimmed, and takeIf cannot yield null here because blank
            // input was already filtered out above.
            vm.uiState.update { state ->
                state.copy(pendingPayRequestId = recipient.trim().takeIf { it.isNotBlank() })
            }
        }
    }

    private fun handleTxNotificationIntent(intent: Intent?) {
        if (intent?.getBooleanExtra("open_tx_activity", false) == true) {
            val txid = intent.getStringExtra("tx_feed_id")?.trim()?.takeIf { it.isNotBlank() }
            if (txid != null) {
                vm.uiState.update { it.copy(pendingFeedId = txid) }
                vm.openTxActivity()
                // The extras are removed only after a non-blank id has been handled, so handling
                // this same Intent object again does not reopen the activity feed.
                intent.removeExtra("open_tx_activity")
                intent.removeExtra("tx_feed_id")
            }
        }
    }

    private fun maybeAskNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // check entirely.
        if (Build.VERSION.SDK_INT < 33) return
        val granted = ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
        if (!granted) requestNotifications.launch(android.Manifest.permission.POST_NOTIFICATIONS)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        maybeAskNotificationPermission()
        handleIncomingIntent(intent)

        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_STOP -> {
                    // Foreground work stops as soon as the activity is no longer visible, whatever
                    // the current gate.
                    vm.foregroundJob?.cancel()
                    vm.foregroundJob = null
                    val current = vm.uiState.value
                    val gate = current.gate
                    // The backup and quiz gates arm the timer even when locked, while gates
                    // outside these three never arm it.
                    val inWalletScreens = gate == RestoreStep.MAIN ||
                        gate == RestoreStep.SEED_BACKUP ||
                        gate == RestoreStep.SEED_QUIZ
                    // The main screen only arms the lock timer while the session is unlocked.
                    if (inWalletScreens && (current.sessionUnlocked || gate != RestoreStep.MAIN)) {
                        // Cancelling first keeps at most one pending lock timer across repeated
                        // stops.
                        vm.autoLockJob?.cancel()
                        vm.autoLockJob = vm.viewModelScope.launch {
                            // The setting is read when the timer starts, so a disabled auto-lock
                            // ends the job without locking.
                            val cfg = vm.walletStore.loadAutoLock()
                            if (!cfg.enabled) return@launch
                            delay(cfg.seconds().seconds)
                            // If seconds() returns 60, the session locks one minute after the stop
                            // unless ON_START cancels it first, also clearing the typed password,
                            // message and wipe confirmation.
                            vm.uiState.update {
                                it.copy(
                                    sessionUnlocked = false,
                                    message = null,
                                    unlockPassword = "",
                                    mainWipeArmed = false,
                                    mainWipeTime = null,
                                )
                            }
                        }
                    }
                }
                Lifecycle.Event.ON_START -> {
                    // Returning before the delay ends cancels the pending lock, so the session
                    // stays unlocked.
                    vm.autoLockJob?.cancel()
                    vm.autoLockJob = null
                    // Foreground work resumes only on the main gate when a wallet is stored.
                    if (vm.uiState.value.gate == RestoreStep.MAIN && vm.walletStore.hasWallet()) {
                        vm.onForeground()
                    }
                    TxWatchWorker.schedule(this@MainActivity)
                }
                else -> {}
            }
        })

        enableEdgeToEdge()

        setContent {
            WalletApp(vm)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent pointing at the newest intent for any later reads.
        setIntent(intent)
        handleIncomingIntent(intent)
    }
}
