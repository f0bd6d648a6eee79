/*
 * Asks a TRON node for an account's remaining free bandwidth and energy, each computed as limit
 * minus used, and returns null if the request or parsing fails.
 */
package app.bitcoin

@Suppress("BlockingMethodInSuspendFunction")
suspend fun TronClient.accountResourceQuery(address: String): Pair<Long, Long>? {
    return runCatching {
        val body = gson.toJson(mapOf("address" to address, "visible" to true))
        val obj = postJson("/wallet/getaccountresource", body)
        val freeNet = obj.get("freeNetLimit")?.let { limit ->
            limit.asLong - (obj.get("freeNetUsed")?.asLong ?: 0L)
        } ?: 0L
        val energy = obj.get("EnergyLimit")?.let { limit ->
            limit.asLong - (obj.get("EnergyUsed")?.asLong ?: 0L)
        } ?: 0L
        freeNet to energy
    }.getOrNull()
}
