/*
 * Keeps transfer-watching state in an encrypted shared-preferences file, with keys encrypted by
 * AES256-SIV and values by AES256-GCM. It holds a global enabled flag that defaults to true, a
 * last-seen hash and a baseline flag per key, a notified mark per transaction hash, and the cached
 * FCM token. The "hash_", "base_" and "n_" prefixes keep these namespaces from colliding. Every
 * write uses apply(), so the disk write happens asynchronously after the in-memory update.
 */
package com.tallavik.wallet.notify

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class TxWatchPrefs(context: Context) {

    /**
     * Each instance opens the file with a master key backed by the Android Keystore.
     */
    private val prefs = EncryptedSharedPreferences.create(
        context,
        "tx_watch_prefs",
        MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    fun watchEnabled(): Boolean = prefs.getBoolean("enabled", true)

    fun setWatchEnabled(enabled: Boolean) {
        prefs.edit().putBoolean("enabled", enabled).apply()
    }

    fun lastHash(key: String): String? = prefs.getString("hash_$key", null)

    fun setLastHash(key: String, hash: String) {
        prefs.edit().putString("hash_$key", hash).apply()
    }

    /**
     * A key counts as not ready until markBaselineReady has been called for it.
     */
    fun isBaselineReady(key: String): Boolean = prefs.getBoolean("base_$key", false)

    fun markBaselineReady(key: String) {
        prefs.edit().putBoolean("base_$key", true).apply()
    }

    /**
     * This class never removes notified marks, so one entry remains for each hash that was ever
     * marked.
     */
    fun wasNotified(hash: String): Boolean = prefs.getBoolean("n_$hash", false)

    fun markNotified(hash: String) {
        prefs.edit().putBoolean("n_$hash", true).apply()
    }

    fun fcmToken(): String? = prefs.getString("fcm_token", null)

    fun saveFcmToken(token: String) {
        prefs.edit().putString("fcm_token", token).apply()
    }
}
