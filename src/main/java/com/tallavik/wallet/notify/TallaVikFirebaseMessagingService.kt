/*
 * Handles FCM callbacks. A new token is cached and then pushed to the backend through a resync. An
 * incoming message must carry a title and a body, taken from its notification block or its data
 * map, or it is dropped. Data-only messages become local notifications through
 * TxNotificationHelper: outgoing when the data's direction is "out", incoming otherwise. Messages
 * that carry a notification block are only logged here.
 */
package com.tallavik.wallet.notify

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class TallaVikFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        TxWatchPrefs(applicationContext).saveFcmToken(token)
        PushRegistration.syncAsync(applicationContext)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val notif = message.notification
        // The notification block wins over the data map. With neither source the message is
        // ignored, even when it is data-only.
        val title = notif?.title ?: message.data["title"] ?: return
        val body = notif?.body ?: message.data["body"] ?: return
        val hash = message.data["hash"].orEmpty()
        val explorer = message.data["explorer"].orEmpty()
        val amount = message.data["amount"].orEmpty()
        val symbol = message.data["symbol"].orEmpty()
        val network = message.data["network"].orEmpty()

        // Data-only payloads (no notification block): show our TAC Coin notification
        if (notif == null) {
            // Any other direction value, including a missing one, is treated as incoming.
            if (message.data["direction"] == "out") {
                // Outgoing messages without a hash all fall back to "fcm", so they share one
                // notification id and each one replaces the last.
                TxNotificationHelper.notifyOutgoing(
                    applicationContext,
                    amount.ifBlank { "—" },
                    symbol.ifBlank { "" },
                    network.ifBlank { "" },
                    hash.ifBlank { "fcm" },
                    explorer
                )
            } else {
                // Incoming messages without a hash use the current time, so each one gets its own
                // notification id and feed id.
                TxNotificationHelper.notifyIncoming(
                    applicationContext,
                    amount.ifBlank { "—" },
                    symbol.ifBlank { "" },
                    network.ifBlank { "" },
                    hash.ifBlank { System.currentTimeMillis().toString() },
                    explorer
                )
            }
        } else {
            Log.d("TallaVikFCM", "system notification: $title / $body")
        }
    }
}
