package app.wallet.ui3

import app.bitcoin.pollAccountResource
import app.bitcoin.trc20TransferBroadcast
import com.tallavik.wallet.api.energyCreateOrderRequest
import com.tallavik.wallet.api.energyMarkTransferRequest
import com.tallavik.wallet.api.energySubmitPaymentRequest
import com.tallavik.wallet.api.energyVerifyRequest
import com.tallavik.wallet.data.TokenAsset
import com.tallavik.wallet.data.TxResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import org.web3j.crypto.ECKeyPair
import org.web3j.crypto.Sign
import org.web3j.utils.Numeric
import java.util.UUID

/**
 * USDT on TRON with the fee paid in USDT (Energy rental): an order is made on the quote shown, its
 * USDT payment is signed here and handed to the backend, and once the rented Energy is on the
 * account the transfer itself is signed and sent. Two signatures; energyStepLabel names the one
 * running.
 */
suspend fun WalletViewModel.sendTronUsdt(tronKey: String, asset: TokenAsset, to: String, amount: String): TxResult {
    val ar = isArabic()
    val id = walletStore.getOrCreateDeviceId()
    val secret = walletStore.getOrCreateDeviceSecret()
    val from = walletStore.tronAddress ?: error(LocalizedText.pick("عنوان TRON غير متوفر", "Missing TRON address", ar))
    fun step(label: String?) = uiState.update { it.copy(energyStepLabel = label) }
    try {
        step(LocalizedText.pick("الخطوة 1/2: دفع تكلفة Energy", "Step 1/2: paying the Energy cost", ar))
        val created = api.energyCreateOrderRequest(id, from, to, amount, UUID.randomUUID().toString(), uiState.value.sendFee?.energyQuoteId, secret)
        val order = created.order?.takeIf { created.ok } ?: error(created.messageAr ?: created.error ?: "energy_order_failed")
        val unsigned = tronClient.gson.toJsonTree(created.unsignedPaymentTx ?: error("energy_order_failed")).asJsonObject
        val key = Numeric.toBigInt(tronKey)
        val signed = tronClient.signTransaction(unsigned, ECKeyPair(key, Sign.publicKeyFromPrivate(key)))
        @Suppress("UNCHECKED_CAST")
        val signedData = tronClient.gson.fromJson(signed, Map::class.java) as Map<String, Any>
        val paid = api.energySubmitPaymentRequest(id, order.id, signed["txID"].asString, signedData, secret)
        if (!paid.ok) error(paid.messageAr ?: paid.error ?: "energy_payment_failed")
        // Without the rented Energy on the account the order is given up and the transfer not signed.
        val delegated = api.energyVerifyRequest(id, order.id, secret).delegated &&
            withContext(Dispatchers.IO) { tronClient.pollAccountResource(from, order.energyToRent.toLong()) }
        if (!delegated) {
            runCatching { api.energyMarkTransferRequest(id, order.id, null, "failed", secret) }
            error(LocalizedText.pick("لم تصل الطاقة — لم يُرسل شيء", "Energy did not arrive — nothing was sent", ar))
        }
        step(LocalizedText.pick("الخطوة 2/2: تحويل USDT", "Step 2/2: sending USDT", ar))
        val tx = withContext(Dispatchers.IO) { tronClient.trc20TransferBroadcast(tronKey, to, amount, asset.decimals, asset.contract!!) }
        runCatching { api.energyMarkTransferRequest(id, order.id, tx.hash, "sent", secret) }
        return tx
    } finally {
        step(null)
    }
}
