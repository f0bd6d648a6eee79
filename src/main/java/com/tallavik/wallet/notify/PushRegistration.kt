/*
 * Registers this device's wallet addresses and push token with the backend so it can report
 * transfers by push. sync runs on Dispatchers.IO and returns early when no wallet exists.
 * Otherwise it fetches an FCM token and caches a non-blank one in TxWatchPrefs. It then sends the
 * device id, device secret, three addresses, language flag and token through
 * registerWatchAddresses, and falls back to the cached token when the fetch gives null. syncAsync
 * is the fire-and-forget entry point for callers that cannot suspend, and it logs failures instead
 * of throwing them.
 */
package com.tallavik.wallet.notify

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.tallavik.wallet.api.TallavikApi
import com.tallavik.wallet.api.registerWatchAddresses
import com.tallavik.wallet.data.SecureWalletStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object PushRegistration {

    private const val TAG = "PushRegistration"

    /**
     * Returns null instead of throwing when Firebase cannot start or the token task fails, so sync
     * still registers the addresses.
     */
    private suspend fun fetchFcmToken(context: Context): String? { return try {
        if (FirebaseApp.getApps(context).isEmpty()) {
            // initializeApp gives null when no Firebase options can be found; that case also
            // yields no token.
            FirebaseApp.initializeApp(context) ?: return null
        }
        // Blocks until the token task ends; sync runs this on Dispatchers.IO.
        Tasks.await(FirebaseMessaging.getInstance().token)
    } catch (e: Exception) {
        Log.w(TAG, "FCM token unavailable: ${e.message}")
        null
    } }

    suspend fun sync(context: Context) = withContext(Dispatchers.IO) {
        val wallet = SecureWalletStore(context)
        if (!wallet.hasWallet()) return@withContext
        val token = fetchFcmToken(context)
        // Skipping blank tokens keeps an earlier good token in the cache from being overwritten
        // with an empty one.
        if (!token.isNullOrBlank()) {
            TxWatchPrefs(context).saveFcmToken(token)
        }
        TallavikApi().registerWatchAddresses(
            deviceId = wallet.getOrCreateDeviceId(),
            deviceSecret = wallet.getOrCreateDeviceSecret(),
            ethAddress = wallet.ethAddress,
            tronAddress = wallet.tronAddress,
            btcAddress = wallet.btcAddress,
            langAr = wallet.isLanguageAr,
            fcmToken = token ?: TxWatchPrefs(context).fcmToken()
        )
    }

    fun syncAsync(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            // Passing the application context keeps this background job from holding an Activity,
            // and runCatching stops a network or storage error from reaching the scope.
            runCatching { sync(context.applicationContext) }
                .onFailure { Log.w(TAG, "sync failed: ${it.message}") }
        }
    }
}
