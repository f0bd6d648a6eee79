package app.bitcoin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.math.BigInteger

/**
 * Estimate the TRX cost of a native TRX transfer ([capturedVar0] false) or
 * a TRC-20 transfer ([capturedVar0] true).
 *
 * 1. `getchainparameters` — read `getTransactionFee` (fee per bandwidth
 *    unit) and `getEnergyFee` (fee per energy unit), defaulting to `1000`
 *    and `420`.
 *
 * 2. Static limits:
 *    - TRC-20 transfer: 65,000 energy, 350 bandwidth.
 *    - Native TRX transfer: 0 energy, 270 bandwidth.
 *
 * 3. When the sender [capturedVar1] is known, its free bandwidth and
 *    energy reduce what has to be paid for.
 *
 * The estimate never drops below 1 TRX (TRC-20) or 0.1 TRX (native). If
 * anything fails, a fixed fallback of 25 TRX / 1.5 TRX is returned.
 */
class FeeEstimateCoroutine(val receiver: TronClient, val capturedVar0: Boolean,
    val capturedVar1: String?) : suspend (CoroutineScope) -> FeeQuote {

    override suspend fun invoke(scope: CoroutineScope): FeeQuote = runCatching {
        // A missing chainParameter array keeps the defaults. A failed request drops to the fixed
        // fallback below.
        val parameters = receiver.postJson("/wallet/getchainparameters", "{}").getAsJsonArray("chainParameter")
        var energyFee = 420L
        var bandwidthFee = 1000L
        if (parameters != null) {
            for (element in parameters) {
                val parameter = element.asJsonObject
                val key = parameter.get("key")?.asString
                if (key == "getEnergyFee") {
                    val value = parameter.get("value")
                    if (value != null) {
                        energyFee = value.asLong
                    }
                } else if (key == "getTransactionFee") {
                    val value = parameter.get("value")
                    if (value != null) {
                        bandwidthFee = value.asLong
                    }
                }
            }
        }
        var energy = if (capturedVar0) 65000L else 0L
        var bandwidth = if (capturedVar0) 350L else 270L
        val address = capturedVar1
        if (address != null && !address.isBlank()) {
            val resources = withContext(Dispatchers.IO) { receiver.accountResourceQuery(address) }
            if (resources != null) {
                val (freeBandwidth, availableEnergy) = resources
                if (!capturedVar0) {
                    // Free bandwidth covers either the whole 270 or none of it. Partial coverage
                    // is not counted.
                    bandwidth = if (freeBandwidth >= 270L) 0L else 270L
                } else {
                    bandwidth = 0L
                    // Example: 50,000 available energy leaves 15,000 to pay. At 420 per unit that
                    // is 6,300,000, or 6.3 TRX.
                    energy = (65000L - availableEnergy).coerceAtLeast(0L)
                    // Bandwidth stays free only when the free amount covers all 350.
                    if (freeBandwidth < 350L) {
                        bandwidth = 350L
                    }
                }
            }
        }
        // Example with no sender on a TRC-20 transfer: 350×1000 + 65000×420 = 27,650,000, shown as
        // 27.65 TRX by formatUnits(…, 6).
        val fee = BigInteger.valueOf(bandwidth * bandwidthFee + energy * energyFee)
            .max(BigInteger.valueOf(if (capturedVar0) 1000000L else 100000L))
        FeeQuote(true, fee, RpcClient.formatUnits(fee, 6), "TRX")
    }.getOrElse {
        val fee = BigInteger.valueOf(if (capturedVar0) 25000000L else 1500000L)
        FeeQuote(true, fee, RpcClient.formatUnits(fee, 6), "TRX", source = "chain_params_fallback")
    }
}
