/*
 * Asks a TRON node for a transaction's info and reports whether it is confirmed in a block with a
 * successful receipt; null means the request or parsing failed.
 */
package app.bitcoin

@Suppress("BlockingMethodInSuspendFunction")
suspend fun TronClient.transactionSuccessQuery(txId: String): Boolean? {
    return runCatching {
        val body = gson.toJson(mapOf("value" to txId))
        val info = postJson("/wallet/gettransactioninfobyid", body)
        var success = false
        if (info.has("id") || info.entrySet().isNotEmpty()) {
            val blockNumber = info.get("blockNumber")?.asLong ?: 0L
            // A missing or zero blockNumber means the transaction is not yet in a block, so the
            // result stays false.
            if (blockNumber > 0L) {
                val result = info.get("receipt")?.asJsonObject?.get("result")?.asString
                // A missing receipt result counts as success
                success = result == null || result.equals("SUCCESS", ignoreCase = true)
            }
        }
        success
    }.getOrNull()
}
