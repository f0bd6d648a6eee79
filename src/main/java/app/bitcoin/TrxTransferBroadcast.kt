/*
 * Sends native TRX. It validates the recipient, derives the sender address from the hex private
 * key and converts the amount to sun using six decimals. The node's createtransaction endpoint
 * builds the transfer, which is then signed and broadcast. Errors reported by either node call are
 * thrown as IllegalStateException carrying the node's message.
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
suspend fun TronClient.trxTransferBroadcast(
    fromPk: String,
    toAddressBase58: String,
    amountTrx: String
): TxResult {

    val trimmedTo = toAddressBase58.trim()
    // A TRON address decodes to 21 bytes starting with the 0x41 prefix
    val isValidTo = trimmedTo.startsWith("T") && trimmedTo.length in 33..36 && try {
        val decoded = Base58.decodeChecked(trimmedTo)
        decoded.size == 21 && decoded[0] == 0x41.toByte()
    } catch (e: Exception) {
        false
    }
    // A bad address fails here with IllegalArgumentException, before any key is derived or any
    // network call is made.
    require(isValidTo) { "Invalid TRON address" }
    val privateKey = Numeric.toBigInt(fromPk)
    val kp         = ECKeyPair(privateKey, Sign.publicKeyFromPrivate(privateKey))
    val fromBase58 = MnemonicWallet.tronAddress(kp)
    val amountSun  = RpcClient.toWei(amountTrx, 6)

    val body = gson.toJson(mapOf(
        "owner_address" to fromBase58,
        "to_address"    to toAddressBase58.trim(),
        "amount"        to amountSun,
        "visible"       to true
    ))

    val createResp = postJson("/wallet/createtransaction", body)

    // An Error field means the node refused to build the transfer; otherwise the response itself
    // is the unsigned transaction that is signed below.
    if (createResp.has("Error")) throw IllegalStateException(createResp.get("Error").asString)

    val signed   = signTransaction(createResp, kp)
    val txBody   = gson.toJson(signed)
    val br       = postJson("/wallet/broadcasttransaction", txBody)

    if (br.get("result")?.asBoolean == true) {

        val txid = br.get("txid")?.asString
            ?: signed.get("txID")?.asString
            ?: throw IllegalStateException("Missing txid")

        return TxResult(txid, "https://tronscan.org/#/transaction/$txid")
    }
    throw IllegalStateException(br.get("message")?.asString ?: br.get("code")?.asString ?: "TRON broadcast failed")
}
