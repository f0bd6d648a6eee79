package com.tallavik.wallet.data

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Instant
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import com.tallavik.wallet.api.HostOverride

/**
 * Real-time spot tape for a BSC token.
 *
 * Source: GeckoTerminal public API (`api.geckoterminal.com/api/v2`) — no API
 * key. Price is taken from the swap's own token amounts when the token trades
 * directly against USDT, otherwise from the row's `price_from_in_usd` /
 * `price_to_in_usd`. Any row we cannot price is dropped.
 */
object SpotTape {

    const val WBNB = "0xbb4cdb9cbd36b01bd1cbaebf2de08d9173bc095c"
    const val USDT = "0x55d398326f99059ff775485246999027b3197955"

    data class Trade(val id: String, val buy: Boolean, val priceUsdt: Double, val qty: Double, val timeMs: Long)
    data class Snapshot(val source: String = "", val trades: List<Trade> = emptyList(), val lastPrice: Double? = null)
    data class PoolRef(val address: String, val dexId: String)

    private val http = OkHttpClient.Builder()
        .addInterceptor(HostOverride.interceptor)
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(12, TimeUnit.SECONDS)
        .callTimeout(16, TimeUnit.SECONDS)
        .build()

    /**
     * Picks the token's pool and loads its recent trades. Returns an empty
     * snapshot when no matching pool is found.
     */
    fun fetch(token: TokenAsset): Snapshot {
        val addr = tokenAddress(token)
        val pool = pickPool(addr) ?: return Snapshot()
        val trades = fetchTrades(pool.address, addr)
        return Snapshot(
            source = sourceLabel(pool.dexId),
            trades = trades,
            lastPrice = trades.firstOrNull()?.priceUsdt,
        )
    }

    /** Venue label for the token's pool, or "BSC" when no pool is found. */
    fun sourceFor(token: TokenAsset): String {
        // This makes its own pool request, separate from fetch.
        val pool = pickPool(tokenAddress(token)) ?: return "BSC"
        return sourceLabel(pool.dexId)
    }

    /** Joins both lists without duplicate ids, newest first, at most [cap] entries. */
    fun mergeNewest(previous: List<Trade>, incoming: List<Trade>, cap: Int = 40): List<Trade> {
        val seen = HashSet<String>()
        val out = ArrayList<Trade>(cap)
        // Previous trades come first, so when an id appears in both lists the earlier copy is the
        // one kept.
        for (trade in previous + incoming) {
            if (seen.add(trade.id)) out.add(trade)
        }
        // Duplicates are dropped before sorting and capping. Cap must not be negative, because
        // both the ArrayList capacity and take() reject it.
        return out.sortedByDescending { it.timeMs }.take(cap)
    }

    // --- fetch -------------------------------------------------------------

    private fun pickPool(token: String): PoolRef? {
        val body = get("https://api.geckoterminal.com/api/v2/networks/bsc/tokens/$token/pools?include=dex&page=1")
        return parsePoolPick(body, token)
    }

    private fun fetchTrades(pool: String, token: String): List<Trade> {
        val body = get("https://api.geckoterminal.com/api/v2/networks/bsc/pools/$pool/trades?trade_volume_in_usd_greater_than=0")
        return parseTrades(body, token)
    }

    private fun get(url: String): String {
        val req = Request.Builder().url(url).get()
            .header("Accept", "application/json")
            .header("User-Agent", "TallaVikWallet/1.0")
            .build()
        http.newCall(req).execute().use { resp ->
            val body = resp.body?.string().orEmpty()
            // The body is read before the status check. Non-2xx responses throw here, and network
            // failures propagate as IOException, so fetch and sourceFor can throw.
            if (!resp.isSuccessful) throw IllegalStateException("tape_http ${resp.code}")
            return body
        }
    }

    // --- parse -------------------------------------------------------------

    fun tokenAddress(token: TokenAsset): String {
        val contract = token.contract?.trim().orEmpty()
        // The native coin, and any token without a contract, are looked up through WBNB. The
        // address is lowercased because addresses from the API are compared lowercased.
        val addr = if (token.id != "bnb" && contract.isNotBlank()) contract else WBNB
        return addr.lowercase(Locale.US)
    }

    /**
     * Parses trade rows that move [token], newest first. A row is a buy when
     * the token is received; the quantity is the token-side amount.
     */
    internal fun parseTrades(body: String, token: String): List<Trade> {
        val data = JsonParser.parseString(body).asJsonObject.getAsJsonArray("data") ?: return emptyList()
        val t = token.lowercase(Locale.US)
        val usdt = USDT
        val out = ArrayList<Trade>(data.size())
        for (el in data) {
            val a = el.asJsonObject.getAsJsonObject("attributes") ?: continue
            val from = (a.get("from_token_address")?.asString ?: "").lowercase(Locale.US)
            val to = (a.get("to_token_address")?.asString ?: "").lowercase(Locale.US)
            val buy = to == t
            val sell = from == t
            if (!buy && !sell) continue
            val fromAmt = a.get("from_token_amount")?.asString?.toDoubleOrNull() ?: continue
            val toAmt = a.get("to_token_amount")?.asString?.toDoubleOrNull() ?: continue
            // If a row somehow has the token on both sides, it counts as a buy.
            val qty = if (buy) toAmt else fromAmt
            if (qty <= 0.0) continue
            // price in USDT terms: from the swap's own amounts for direct USDT pairs.
            val price = when {
                // Example: selling 10 tokens for 25 USDT gives 25 / 10 = 2.5 USDT per token.
                from == t && to == usdt && fromAmt > 0 -> toAmt / fromAmt            // sell token for USDT
                from == usdt && to == t && toAmt > 0 -> fromAmt / toAmt             // buy token with USDT
                else -> a.get("price_from_in_usd")?.asString?.toDoubleOrNull()
                    ?: a.get("price_to_in_usd")?.asString?.toDoubleOrNull() ?: continue
            }
            if (!price.isFinite() || price <= 0.0) continue
            val id = el.asJsonObject.get("id")?.asString
                ?: a.get("tx_hash")?.asString ?: continue
            val ts = a.get("block_timestamp")?.asString
            // A missing or unparseable timestamp becomes 0, which sorts the trade last.
            out.add(Trade(id, buy, price, qty, parseTime(ts)))
        }
        return out.sortedByDescending { it.timeMs }
    }

    /**
     * Any listed dex is allowed among pools pairing the token with USDT;
     * PancakeSwap V3 first, then other PancakeSwap, then by 24h volume.
     */
    internal fun parsePoolPick(body: String, token: String): PoolRef? {
        data class Cand(val pool: PoolRef, val pancakeV3: Boolean, val pancake: Boolean, val vol: Double)

        val data = JsonParser.parseString(body).asJsonObject.getAsJsonArray("data") ?: return null
        val t = token.lowercase(Locale.US)
        val usdt = USDT
        val cands = ArrayList<Cand>()
        for (el in data) {
            val o = el.asJsonObject
            val a = o.getAsJsonObject("attributes") ?: continue
            val rel = o.getAsJsonObject("relationships") ?: continue
            val base = relToken(rel, "base_token")
            val quote = relToken(rel, "quote_token")
            val dexId = rel.getAsJsonObject("dex")?.getAsJsonObject("data")?.get("id")?.asString ?: ""
            // the pool must trade this token against USDT
            if (base != usdt && quote != usdt) continue
            if (base != t && quote != t) continue
            val address = a.get("address")?.asString ?: ""
            if (address.isBlank()) continue
            // Pools without a 24h volume rank as 0 within their tier.
            val vol = a.getAsJsonObject("volume_usd")?.get("h24")?.asString?.toDoubleOrNull() ?: 0.0
            val d = dexId.lowercase(Locale.US)
            // A V3 pool also matches "pancakeswap", so it outranks every other pool.
            cands.add(Cand(PoolRef(address, dexId), d.contains("pancakeswap-v3") || d.contains("pancakeswap_v3"),
                d.contains("pancakeswap"), vol))
        }
        return cands.sortedWith(
            compareByDescending<Cand> { it.pancakeV3 }
                .thenByDescending { it.pancake }
                .thenByDescending { it.vol }
        ).firstOrNull()?.pool
    }

    private fun relToken(rel: JsonObject, key: String): String {
        val raw = rel.getAsJsonObject(key)?.getAsJsonObject("data")?.get("id")?.asString ?: ""
        // Pool relationship ids carry a network prefix before the first underscore (for example
        // "bsc_0xabc…" becomes "0xabc…"); an id without an underscore is kept whole, and a missing
        // id gives "".
        return raw.substringAfter('_').lowercase(Locale.US)
    }

    private fun parseTime(raw: String?): Long {
        val s = raw?.trim().orEmpty()
        if (s.isEmpty()) return 0L
        return runCatching { Instant.parse(s).toEpochMilli() }.getOrDefault(0L)
    }

    /**
     * Venue label derived from the pool's dex id, e.g. "PancakeSwap V2 · BSC".
     * Unknown ids are turned into title-cased words.
     */
    fun sourceLabel(dexId: String): String {
        val d = dexId.lowercase(Locale.US)
        // Branch order matters, because the V3 and V2 checks must run before the broader substring
        // checks.
        val name = when {
            "pancakeswap-v3" in d || "pancakeswap_v3" in d -> "PancakeSwap V3"
            "pancakeswap" in d -> "PancakeSwap V2"
            "uniswap-v2" in d -> "Uniswap V2"
            "uniswap" in d -> "Uniswap V3"
            else -> dexId.replace(Regex("[-_]+"), " ")
                .replace(Regex("(?i)\\bbsc\\b"), "")
                .trim()
                .split(" ").filter { it.isNotBlank() }
                .joinToString(" ") { it.replaceFirstChar { c -> c.titlecase(Locale.US) } }
                .ifBlank { "DEX" }
        }
        return "$name · BSC"
    }
}
