/*
 * Fills TokenCatalog with market symbols, first from the locally stored cache and then from the
 * server's catalog endpoint. syncIntoCatalog loads the cache first, so cached symbols are merged
 * even when the URL is blank or the response is unsuccessful. A successful response is merged and
 * then written back as the new cache. Every path ends by returning TokenCatalog.marketCount(), so
 * callers get the count even when nothing was merged.
 */
package com.tallavik.wallet.data

import com.google.gson.Gson
import com.tallavik.wallet.api.HostOverride
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

class BinanceCatalogRepository(
    private val baseUrl: String = "https://wallet.example/api/v1",
    private val store: SecureWalletStore? = null,
) {
    private val client = OkHttpClient.Builder()
        .addInterceptor(HostOverride.interceptor)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()
    private val gson = Gson()

    fun loadCacheIntoCatalog(): Int {
        val raw = store?.loadCatalogCache()?.first ?: return TokenCatalog.marketCount()
        if (raw.isBlank()) return TokenCatalog.marketCount()
        // The cache holds either a full CatalogResponse or a bare array of symbols
        val symbols = runCatching {
            // If the text is an array, the object parse throws and yields null, so the array parse
            // runs next. A failure there as well returns the count unchanged.
            runCatching { gson.fromJson(raw, CatalogResponse::class.java)?.symbols }.getOrNull()
                ?: gson.fromJson(raw, Array<String>::class.java)?.toList()
        }.getOrNull() ?: return TokenCatalog.marketCount()
        if (symbols.isNotEmpty()) TokenCatalog.mergeBinanceBases(symbols)
        return TokenCatalog.marketCount()
    }

    suspend fun syncIntoCatalog(): Int = withContext(Dispatchers.IO) {
        loadCacheIntoCatalog()
        if (baseUrl.isBlank()) return@withContext TokenCatalog.marketCount()
        val url = "${baseUrl.trimEnd('/')}/catalog"
        val request = Request.Builder().url(url).get()
            .header("Accept", "application/json")
            .build()
        client.newCall(request).execute().use { resp ->
            val text = resp.body?.string().orEmpty()
            if (!resp.isSuccessful) return@withContext TokenCatalog.marketCount()
            val parsed = gson.fromJson(text, CatalogResponse::class.java) ?: return@withContext TokenCatalog.marketCount()
            TokenCatalog.mergeBinanceBases(parsed.symbols)
            // Stores the parsed response re-serialized, which is the object form the cache loader
            // tries first.
            store?.saveCatalogCache(gson.toJson(parsed))
        }
        TokenCatalog.marketCount()
    }
}
