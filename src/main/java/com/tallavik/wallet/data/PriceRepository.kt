/*
 * Fetches price quotes over HTTP on the IO dispatcher and keeps the last non-empty result as JSON
 * in the optional store, so loadCachedPrices can return it later. fetchPrices builds the URL from
 * baseUrl plus a prices path segment, parses the body into PricesResponse and saves its map, while
 * cachePrices saves a map given directly. Bad configuration, a non-2xx status and unreadable cache
 * data give an empty map, but errors thrown by the network call or by parsing in fetchPrices reach
 * the caller.
 */
package com.tallavik.wallet.data

import com.google.gson.Gson
import com.tallavik.wallet.api.HostOverride
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.Locale
import java.util.concurrent.TimeUnit

class PriceRepository(
    private val baseUrl: String = "https://prices.example/api/v1",
    private val store: SecureWalletStore? = null,
) {
    private val client = OkHttpClient.Builder()
        .addInterceptor(HostOverride.interceptor)
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()

    private val gson = Gson()

    suspend fun fetchPrices(symbols: Collection<String> = emptyList()): Map<String, PriceQuote> =
        withContext(Dispatchers.IO) {
            // A blank base URL turns fetching off.
            if (baseUrl.isBlank()) return@withContext emptyMap()
            // A base URL that does not parse gives null here and an empty map rather than an
            // exception.
            val url = baseUrl.trimEnd('/').toHttpUrlOrNull()
                ?.newBuilder()
                ?.addPathSegment("prices")
                ?.apply {
                    // Symbols are trimmed, upper-cased with the root locale and deduplicated, so
                    // [" btc", "BTC", ""] becomes symbols=BTC; with nothing left the parameter is
                    // left out and the request is for the unfiltered endpoint.
                    val filtered = symbols.map { it.trim().uppercase(Locale.ROOT) }.filter { it.isNotEmpty() }.distinct()
                    if (filtered.isNotEmpty()) {
                        addQueryParameter("symbols", filtered.joinToString(","))
                    }
                }
                ?.build()
                ?: return@withContext emptyMap()

            val request = Request.Builder()
                .url(url)
                .get()
                .build()

            // use closes the response on every path, including the early return below.
            client.newCall(request).execute().use { response ->
                val body = response.body?.string().orEmpty()
                // The body is read before the status check, and a non-2xx status gives an empty
                // map.
                if (!response.isSuccessful) return@withContext emptyMap()
                val parsed = gson.fromJson(body, PricesResponse::class.java)
                val prices = parsed?.prices.orEmpty()
                // Only a non-empty map overwrites the cache, so an empty reply keeps the
                // previously cached prices.
                if (prices.isNotEmpty()) {
                    store?.savePriceCache(gson.toJson(prices))
                }
                prices
            }
        }

    fun loadCachedPrices(): Map<String, PriceQuote> {
        // The first component of the store's result is taken as the cached JSON text.
        val cached = store?.loadPriceCache()?.first ?: return emptyMap()
        if (cached.isBlank()) return emptyMap()
        // The TypeToken keeps the generic Map type so Gson builds PriceQuote values instead of
        // plain maps.
        val type = object : TypeToken<Map<String, PriceQuote>>() {}.type
        // Malformed JSON and a null parse result both fall back to an empty map.
        return runCatching<Map<String, PriceQuote>> { gson.fromJson(cached, type) ?: emptyMap() }
            .getOrElse { emptyMap() }
    }

    fun cachePrices(prices: Map<String, PriceQuote>) {
        // Empty maps are ignored, as in fetchPrices, so this method never clears the cache.
        if (prices.isEmpty()) return
        store?.savePriceCache(gson.toJson(prices))
    }
}
