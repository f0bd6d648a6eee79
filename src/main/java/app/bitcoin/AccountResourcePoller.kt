/*
 * Polls an account's remaining energy up to three times, two seconds apart, and returns true once
 * it reaches the required minimum.
 */
package app.bitcoin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TronClient.pollAccountResource(
    address: String,
    minEnergyNeeded: Long
): Boolean{
    for (attempt in 1..3) {
        val resource = withContext(Dispatchers.IO) { accountResourceQuery(address) }
        // A failed query counts as zero energy.
        if ((resource?.second ?: 0L) >= minEnergyNeeded) return true
        Thread.sleep(2000)
    }

    return false
}
