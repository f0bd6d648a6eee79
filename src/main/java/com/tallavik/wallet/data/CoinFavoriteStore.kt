package com.tallavik.wallet.data

import android.content.Context
import android.content.SharedPreferences

/**
 * Persists the user's favorited trading pairs (by [TokenAsset.id]) in local
 * shared preferences.
 */
class CoinFavoriteStore(context: Context) {
    private val prefs = context.applicationContext
        .getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * Copied because the set returned by getStringSet must not be modified.
     */
    fun ids(): Set<String> = prefs.getStringSet(KEY, emptySet())?.toSet() ?: emptySet()

    /** Toggles [id] and returns the updated favorite set. */
    fun toggle(id: String): Set<String> {
        // An empty id leaves the stored favorites unchanged.
        if (id.isEmpty()) return ids()
        val current = ids().toMutableSet()
        // add returns false when id is already present, so it is removed instead.
        if (!current.add(id)) current.remove(id)
        prefs.edit().putStringSet(KEY, current).apply()
        return current
    }

    companion object {
        private const val PREFS = "tallavik_coin_favorites"
        private const val KEY = "ids"
    }
}
