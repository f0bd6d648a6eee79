/*
 * Builds, signs and broadcasts a TRC20 token transfer. After checking the recipient, it derives
 * the sender from the hex private key and encodes the transfer(address,uint256) arguments. The
 * node's triggersmartcontract builds the unsigned call, which is then signed and broadcast; any
 * node rejection throws IllegalStateException.
 */
package app.bitcoin

import com.tallavik.wallet.data.TxResult
import org.web3j.crypto.ECKeyPair
import org.web3j.crypto.Sign
import org.web3j.utils.Numeric
import org.bitcoinj.core.Base58
import wallet.MnemonicWallet

@Suppress("BlockingMethodInSuspendFunction")
@Throws(Exception::class)
suspend fun TronClient.trc20TransferBroadcast(
    fromPk: String,
    toAddressBase58: String,
    amountHuman: String,
    decimals: Int,
    contractAddress: String
): TxResult {

    val trimmedTo = toAddressBase58.trim()
    // A TRON address decodes to 21 bytes starting with the 0x41 prefix
    val isValidTo = trimmedTo.startsWith("T") && trimmedTo.length in 33..36 && try {
        val decoded = Base58.decodeChecked(trimmedTo)
        decoded.size == 21 && decoded[0] == 0x41.toByte()
    } catch (e: Exception) {
        false
    }
    // An invalid recipient fails here with IllegalArgumentException, before any key work or
    // network call.
    require(isValidTo) { "Invalid TRON address" }
    val privateKey = Numeric.toBigInt(fromPk)
    val kp         = ECKeyPair(privateKey, Sign.publicKeyFromPrivate(privateKey))
    val fromBase58 = MnemonicWallet.tronAddress(kp)
    val amountRaw  = RpcClient.toWei(amountHuman, decimals)

    // The ABI parameter is two 32-byte words, the recipient as hex and then the amount as hex,
    // each left-padded with zeros to 64 characters.
    val toHexPadded  = MnemonicWallet.addressToHex(toAddressBase58.trim()).padStart(64, '0')
    // For example, a raw amount of 1500000 is hex 16e360, preceded by 58 zeros.
    val amountHex    = amountRaw.toString(16).padStart(64, '0')
    val parameter    = toHexPadded + amountHex

    val triggerBody = gson.toJson(mapOf(
        "owner_address"    to fromBase58,
        "contract_address" to contractAddress,
        "function_selector" to "transfer(address,uint256)",
        "parameter"        to parameter,
        "fee_limit"        to 100_000_000,
        "call_value"       to 0,
        "visible"          to true
    ))

    val triggerResp = postJson("/wallet/triggersmartcontract", triggerBody)

    // The result field may be an object with its own boolean result or a bare boolean; either form
    // reporting false aborts before signing.
    if (triggerResp.has("result")) {
        val result = triggerResp.get("result")
        if (result != null && result.isJsonObject) {
            val resultObj = result.asJsonObject
            if (resultObj.get("result")?.asBoolean != true) {
                throw IllegalStateException(resultObj.get("message")?.asString
                    ?: triggerResp.get("message")?.asString ?: "Failed to build TRC20 tx")
            }
        } else if (result != null && !result.asBoolean) {
            throw IllegalStateException(triggerResp.get("message")?.asString ?: "Failed to build TRC20 tx")
        }
    }

    // Without a transaction object there is nothing to sign, so this also throws.
    val unsignedTx   = triggerResp.getAsJsonObject("transaction")
        ?: throw IllegalStateException(triggerResp.get("result")?.asString ?: "Failed to build TRC20 tx")
    val signedTx     = signTransaction(unsignedTx, kp)
    val broadcastBody = gson.toJson(signedTx)
    val br           = postJson("/wallet/broadcasttransaction", broadcastBody)

    // The txid comes from the broadcast response, falling back to the signed transaction's txID.
    if (br.get("result")?.asBoolean == true) {
        val txid = br.get("txid")?.asString
            ?: signedTx.get("txID")?.asString
            ?: throw IllegalStateException("Missing txid")
        return TxResult(txid, "https://tronscan.org/#/transaction/$txid")
    }
    throw IllegalStateException(br.get("message")?.asString
        ?: "TRC20 broadcast failed")
}
