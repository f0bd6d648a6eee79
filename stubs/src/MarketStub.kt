// Stands for: the price server (PriceRepository, prices.example/api/v1/prices?symbols=A,B) and the
// token catalog (BinanceCatalogRepository, wallet.example/api/v1/catalog), both from seed "prices".
package stubs

import com.google.gson.JsonObject

class MarketStub(seed: JsonObject) {
    /** symbol → (usd, changePct); public so that other stubs (swap quotes) can price from it. */
    val prices: MutableMap<String, Pair<Double, Double>> = seed.getAsJsonObject("prices").entrySet()
        .associateTo(linkedMapOf()) { (k, v) -> k to (v.asJsonObject["usd"].asDouble to v.asJsonObject["changePct"].asDouble) }

    fun handle(r: Req): Res? = when {
        r.host == "prices.example" && r.path == listOf("api", "v1", "prices") -> {
            val wanted = r.query["symbols"]?.split(',')?.map { it.trim().uppercase() }?.filter { it.isNotEmpty() }
            val picked = prices.filterKeys { wanted == null || it in wanted }
            ok(mapOf("updatedAt" to System.currentTimeMillis(),
                "prices" to picked.mapValues { mapOf("usd" to it.value.first, "changePct" to it.value.second) }))
        }
        r.host == "wallet.example" && r.path == listOf("api", "v1", "catalog") ->
            ok(mapOf("updatedAt" to System.currentTimeMillis(), "count" to prices.size, "symbols" to prices.keys.toList()))
        else -> null
    }
}
