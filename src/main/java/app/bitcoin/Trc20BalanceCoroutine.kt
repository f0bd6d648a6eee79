package app.bitcoin

import wallet.MnemonicWallet
import kotlinx.coroutines.CoroutineScope
import java.math.BigInteger

/**
 * Read a TRC-20 token's balance for [receiver] by invoking
 * `balanceOf(address)` on the contract [capturedVar1] via
 * `wallet/triggerconstantcontract`. Returns the raw `BigInteger`
 * balance in the token's smallest unit.
 */
class Trc20BalanceCoroutine(val receiver: String, val capturedVar0: TronClient,
    val capturedVar1: String) : suspend (CoroutineScope) -> BigInteger {

    override suspend fun invoke(scope: CoroutineScope): BigInteger {
        // The ABI argument is the hex form of the address, left-padded with zeros to 64 hex
        // characters (32 bytes).
        val parameter = MnemonicWallet.addressToHex(receiver).padStart(64, '0')
        val body = capturedVar0.gson.toJson(
            mapOf(
                "owner_address" to receiver,
                "contract_address" to capturedVar1,
                "function_selector" to "balanceOf(address)",
                "parameter" to parameter,
                "visible" to true,
            )
        )
        val results = capturedVar0.postJson("/wallet/triggerconstantcontract", body)
            .getAsJsonArray("constant_result")
        // A missing or empty constant_result reads as a zero balance rather than an error.
        if (results == null) {
            return BigInteger.ZERO
        }
        if (results.size() == 0) {
            return BigInteger.ZERO
        }
        val hex = results.get(0).asString
        // A blank result parses as zero. Any other value is read as base-16, so non-hex text
        // throws NumberFormatException.
        return BigInteger(if (hex.isBlank()) "0" else hex, 16)
    }
}
