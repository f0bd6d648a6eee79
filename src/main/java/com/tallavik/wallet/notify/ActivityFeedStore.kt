package com.tallavik.wallet.notify

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallavik.wallet.data.TxDirection

class ActivityFeedStore(context: Context) {
    private val gson = Gson()

    // Feed is kept in encrypted preferences backed by a master key.
    private val prefs: SharedPreferences = EncryptedSharedPreferences.create(
        context,
        "tx_activity_feed",
        MasterKey.Builder(context).apply { setKeyScheme(MasterKey.KeyScheme.AES256_GCM) }.build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
    )

    fun add(
        direction: TxDirection,
        amount: String,
        symbol: String,
        network: String,
        txHash: String,
        explorerUrl: String,
        counterparty: String = "",
        assetId: String = "",
    ) {
        // Blank hashes are ignored, since they would all share one id per direction.
        if (txHash.isBlank()) return
        val id = "${direction.name}:$txHash"
        // Re-adding an id replaces it at the top with a new timestamp and read reset.
        val current = list(200).filterNot { it.id == id }.toMutableList()
        current.add(
            0,
            ActivityFeedItem(
                id = id,
                direction = direction,
                amount = amount,
                symbol = symbol,
                network = network,
                txHash = txHash,
                explorerUrl = explorerUrl,
                timestampMs = System.currentTimeMillis(),
                read = false,
                counterparty = counterparty,
                assetId = assetId,
            ),
        )
        // Keeps at most the 200 newest entries.
        persist(current.take(200))
    }

    fun list(max: Int = 100): List<ActivityFeedItem> {
        val json = prefs.getString("feed_json", null) ?: return emptyList()
        val type = object : TypeToken<List<ActivityFeedItem>>() {}.type
        // Unparseable JSON yields an empty list, and the next add overwrites it.
        return runCatching {
            val items: List<ActivityFeedItem> = gson.fromJson(json, type) ?: emptyList()
            items
                .sortedByDescending { it.timestampMs }
                .take(max)
        }.getOrDefault(emptyList())
    }

    fun markAllRead() {
        persist(list(200).map { it.copy(read = true) })
    }

    /**
     * Counts unread entries among the newest 100 only.
     */
    fun unreadCount(): Int = list().count { !it.read }

    private fun persist(items: List<ActivityFeedItem>) {
        prefs.edit().putString("feed_json", gson.toJson(items)).apply()
    }
}
