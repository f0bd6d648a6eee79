package app.bitcoin

import kotlinx.coroutines.CoroutineScope
import java.math.BigInteger

/**
 * Native TRX balance of [capturedVar0] as reported by `/wallet/getaccount`;
 * zero when the account has no balance field.
 */
class TronBalanceCoroutine(val receiver: TronClient, val capturedVar0: String) :
    suspend (CoroutineScope) -> BigInteger {

    override suspend fun invoke(scope: CoroutineScope): BigInteger {
        val body = receiver.gson.toJson(mapOf("address" to capturedVar0, "visible" to true))
        // A missing balance field gives zero. Failures from postJson propagate to the caller.
        val balance = receiver.postJson("/wallet/getaccount", body).get("balance") ?: return BigInteger.ZERO
        return balance.asBigInteger
    }
}
