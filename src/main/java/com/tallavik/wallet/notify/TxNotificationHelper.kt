/*
 * Builds and posts the wallet's transfer notifications and records each transfer in the activity
 * feed. notifyIncoming and notifyOutgoing first create both channels. They then add an
 * ActivityFeedStore entry and only afterwards check the post permission, so the feed gets the
 * transfer even when notifications are blocked. Titles and text follow the SecureWalletStore
 * language flag. show attaches a PendingIntent that opens MainActivity with extras naming the feed
 * entry.
 */
package com.tallavik.wallet.notify

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.tallavik.wallet.MainActivity
import com.tallavik.wallet.R
import com.tallavik.wallet.data.SecureWalletStore
import com.tallavik.wallet.data.TxDirection

object TxNotificationHelper {

    /**
     * Channel ids used by ensureChannels and show. The two EXTRA keys are the names of the extras
     * that show puts on the tap intent.
     */
    const val CHANNEL_IN = "tx_incoming"
    const val CHANNEL_OUT = "tx_outgoing"
    const val EXTRA_OPEN_ACTIVITY = "open_tx_activity"
    const val EXTRA_FEED_ID = "tx_feed_id"

    /**
     * Called before every post. Re-creating a channel with an existing id updates its name and
     * description, so a language switch shows on the next notification, but the user's importance
     * setting is kept.
     */
    fun ensureChannels(context: Context) {
        val nm = context.getSystemService(NotificationManager::class.java) ?: return
        val ar = SecureWalletStore(context).isLanguageAr
        val inbound = NotificationChannel(
            CHANNEL_IN,
            if (ar) "حوالات واردة" else "Incoming transfers",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = if (ar) "إشعار عند استلام عملة" else "Notify when you receive crypto"
        }
        nm.createNotificationChannel(inbound)
        val outbound = NotificationChannel(
            CHANNEL_OUT,
            if (ar) "حوالات صادرة" else "Outgoing transfers",
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = if (ar) "إشعار بعد إرسال عملة" else "Notify after you send crypto"
        }
        nm.createNotificationChannel(outbound)
    }

    /**
     * Before Android 13 (API 33) posting needs no runtime permission, so the check only applies
     * from that version.
     */
    fun canPost(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return true
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun notifyIncoming(
        context: Context,
        amount: String,
        symbol: String,
        network: String,
        txHash: String,
        explorerUrl: String,
        counterparty: String = "",
        assetId: String = ""
    ) {
        ensureChannels(context)
        // The feed entry is written before the permission check, so a transfer is recorded even
        // when nothing is shown.
        ActivityFeedStore(context).add(
            TxDirection.IN, amount, symbol, network, txHash, explorerUrl,
            counterparty, assetId
        )
        if (!canPost(context)) return
        val ar = SecureWalletStore(context).isLanguageAr
        val title = if (ar) "حوالة واردة" else "Incoming transfer"
        val text = if (ar) {
            "استلمت $amount $symbol على $network"
        } else {
            "Received $amount $symbol on $network"
        }
        // The id is derived from the hash, so a repeat of the same incoming hash replaces its
        // notification. The "in:" prefix keeps it apart from an outgoing one for the same hash.
        show(context, CHANNEL_IN, ("in:$txHash").hashCode(), title, text, "IN:$txHash")
    }

    fun notifyOutgoing(
        context: Context,
        amount: String,
        symbol: String,
        network: String,
        txHash: String,
        explorerUrl: String,
        counterparty: String = "",
        assetId: String = ""
    ) {
        ensureChannels(context)
        ActivityFeedStore(context).add(
            TxDirection.OUT, amount, symbol, network, txHash, explorerUrl,
            counterparty, assetId
        )
        if (!canPost(context)) return
        val ar = SecureWalletStore(context).isLanguageAr
        val title = if (ar) "تم الإرسال بنجاح" else "Sent successfully"
        val text = if (ar) {
            "أرسلت $amount $symbol على $network"
        } else {
            "Sent $amount $symbol on $network"
        }
        // Same id scheme as incoming, with an "out:" prefix, and the feed id is "OUT:" plus the
        // hash.
        show(context, CHANNEL_OUT, ("out:$txHash").hashCode(), title, text, "OUT:$txHash")
    }

    private fun show(
        context: Context,
        channelId: String,
        notifId: Int,
        title: String,
        text: String,
        feedId: String
    ) {
        val intent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(EXTRA_OPEN_ACTIVITY, true)
            putExtra(EXTRA_FEED_ID, feedId)
        }
        // Using notifId as the request code gives each notification its own PendingIntent.
        // Otherwise FLAG_UPDATE_CURRENT would overwrite the feed-id extra of earlier ones.
        val pending = PendingIntent.getActivity(
            context,
            notifId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val n = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setColor(Color.parseColor("#FFC107"))
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(pending)
            .build()
        // Swallows a failure at notify time, such as the permission being revoked after canPost
        // returned true.
        runCatching {
            NotificationManagerCompat.from(context).notify(notifId, n)
        }
    }
}
