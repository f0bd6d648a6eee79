package app.wallet.ui3

import com.tallavik.wallet.data.ChainId
import com.tallavik.wallet.data.TokenAsset
import com.tallavik.wallet.data.TxConfirmStatus
import com.tallavik.wallet.notify.TxNotificationHelper
import com.tallavik.wallet.notify.TxWatchWorker
import app.bitcoin.Trc20TransferBroadcast
import app.bitcoin.TrxTransferBroadcast
import app.bitcoin.PendingTransferWatcher
import app.bitcoin.TransferSender
import app.bitcoin.RpcClient
import app.wallet.core.CrashReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope

/**
 * Sends one asset: refuses watch-only wallets, validates, picks a transfer path by chain and
 * contract, then records the result in state. Any exception becomes sendError.
 */
suspend fun WalletViewModel.sendAsset(asset: TokenAsset, recipient: String, amount: String, sym: String) {
    if (wallet.isActiveWatchOnly()) {
        _state.update {
            it.copy(
                sendError = LocalizedText.pick(
                    "\u0645\u062d\u0641\u0638\u0629 \u0645\u0634\u0627\u0647\u062f\u0629 \u2014 \u0644\u0627 \u064a\u0645\u0643\u0646 \u0627\u0644\u0625\u0631\u0633\u0627\u0644 \u0623\u0648 \u0627\u0644\u062a\u0628\u062f\u064a\u0644",
                    "Watch-only wallet \u2014 send and swap are disabled",
                    isArabic(),
                ),
                loading   = false,
            )
        }
        return
    }
    val validation = validateSend(asset, recipient, amount)
    // Falls back to a generic message when validation gives none in the current language.
    if (!validation.ok) {
        _state.update {
            it.copy(
                sendError = (if (isArabic()) validation.errorMessageAr else validation.errorMessageEn)
                    ?: LocalizedText.pick("فشل الإرسال", "Send failed", isArabic()),
            )
        }
        return
    }
    // Clears the previous preview, error and tx so stale results aren't shown while this send
    // runs.
    _state.update {
        it.copy(
            sendPreview = null,
            loading     = true,
            sendError   = null,
            lastTx      = null,
            sendNotice  = null,
        )
    }
    try {
        // Both the EVM and Tron keys are required before dispatch, so a missing one fails every
        // send, BTC included.
        val ethKey   = wallet.getEthPrivateKey()
            ?: error(LocalizedText.pick("مفتاح غير متوفر", "Missing key", isArabic()))
        val tronKey  = wallet.getTronPrivateKey()
            ?: error(LocalizedText.pick("مفتاح غير متوفر", "Missing key", isArabic()))
        val amt  = amount.trim()
        val rec  = recipient.trim()
        val result = when {
            // Checked first so price-only assets never reach a chain branch.
            !asset.canSendReceive ->
                error(LocalizedText.pick("عملة للمتابعة فقط", "Watch-only price asset", isArabic()))
            asset.chain == ChainId.BITCOIN -> {
                val btcKey = wallet.getBtcPrivateKey()
                    ?: error(LocalizedText.pick("مفتاح غير متوفر", "Missing key", isArabic()))
                val btcFrom = wallet.getBtcAddress()
                    ?: error(LocalizedText.pick("عنوان BTC غير متوفر", "Missing BTC address", isArabic()))
                bitcoinClient.send(btcKey, btcFrom, rec, amt)
            }
            // Branch order matters: a null contract means native TRX, which must be caught before
            // the token branches.
            asset.chain == ChainId.TRON && asset.contract == null ->
                withContext(Dispatchers.IO) {
                    TrxTransferBroadcast(rec, tronKey, amt, tronClient).invoke()
                }
            // The dedicated USDT path needs sym to be exactly "USDT", case-sensitive, and
            // asset.symbol to match it ignoring case. Otherwise the generic TRC-20 branch below
            // handles it.
            asset.chain == ChainId.TRON && sym == "USDT" &&
                sym.equals(asset.symbol, ignoreCase = true) -> {
                sendTronUsdt(tronKey, asset, rec, amt)
            }
            asset.chain == ChainId.TRON -> {
                // Non-null here because the native TRX branch above already took null contracts.
                val contract = asset.contract!!
                withContext(Dispatchers.IO) {
                    Trc20TransferBroadcast(rec, tronKey, amt, asset.decimals, tronClient, contract).invoke()
                }
            }
            asset.chain.isEvm() -> {
                val rpc = RpcClient.getClient(asset.chain)
                if (asset.contract == null) {
                    withContext(Dispatchers.IO) {
                        PendingTransferWatcher(rec, ethKey, amt, asset.decimals, rpc).invoke()
                    }
                } else {
                    val contract = asset.contract!!
                    withContext(Dispatchers.IO) {
                        TransferSender(rec, ethKey, amt, asset.decimals, rpc, contract).invoke()
                    }
                }
            }
            else -> error("Unsupported asset")
        }
        addressBook.touch(rec, asset.chain.name, amt, asset.id)
        // Read before resetAfterSend runs further down.
        val payRequestId = _state.value.activePayRequestId
        // Ask for a contact name when the recipient has none yet
        val shouldAskName = addressBook.displayName(rec).isNullOrBlank()
        val txMeta = result.addTokenResult(asset, rec, amt)
        _state.update {
            it.copy(
                sendPreview    = null,
                loading        = false,
                sendError      = null,
                lastTx         = txMeta,
                lastTxStatus   = TxConfirmStatus.PENDING,
                sendNotice     = null,
                contactsEpoch  = it.contactsEpoch + 1,
                contactNamePrompt = if (shouldAskName) {
                    ContactNamePrompt(rec, asset.chain.name, asset.id, amt)
                } else null,
            )
        }
        // Cancels any earlier watcher so only the latest transaction is tracked.
        pendingTransferJob?.cancel()
        pendingTransferJob = viewModelScope.launch {
            watchTxConfirmation(txMeta)
        }
        // Mark the active payment request as paid; a failure here does not fail the send
        payRequestId?.let { reqId ->
            if (reqId.isNotBlank()) {
                runCatching {
                    val txHash = result.hash
                    // Stays null for Bitcoin and any non-Tron, non-EVM chain.
                    val from   = if (asset.chain == ChainId.TRON) wallet.getTronAddress()
                                 else if (asset.chain.isEvm())   wallet.getEthAddress()
                                 else null
                    api.markPaymentRequestPaid(
                        requestId = reqId,
                        txHash    = txHash,
                        fromAddress = from,
                    )
                }
            }
        }
        // Notification, worker scheduling and event reporting share one runCatching. If an earlier
        // call throws, the later ones are skipped, but the send still counts as successful.
        runCatching {
            TxNotificationHelper.notifyOutgoing(
                app         = app,
                amount      = amt,
                symbol      = asset.symbol,
                chainLabel  = asset.chain.label,
                txHash      = result.hash,
                explorerUrl = result.explorerUrl,
                toAddress   = rec,
                assetId     = asset.id,
            )
            TxWatchWorker.schedule(app)
            api.reportWalletEvent(
                deviceId     = wallet.getOrCreateDeviceId(),
                deviceSecret = wallet.getOrCreateDeviceSecret(),
                eventType    = "send_success",
                chain        = asset.chain.name,
                assetId      = asset.id,
                assetSymbol  = asset.symbol,
                txHash       = result.hash,
                outcome      = "success",
                amount       = amt,
                explorerUrl  = result.explorerUrl,
            )
        }
        // Reached only after a broadcast that didn't throw.
        resetAfterSend()
        markAssetSent(asset.id)
        refreshAfterSend()
    } catch (error: Exception) {
        // Best-effort failure report. The message is redacted and cut to 200 characters.
        runCatching {
            api.reportWalletEvent(
                deviceId     = wallet.getOrCreateDeviceId(),
                deviceSecret = wallet.getOrCreateDeviceSecret(),
                eventType    = "send_failed",
                chain        = asset.chain.name,
                assetId      = asset.id,
                assetSymbol  = asset.symbol,
                txHash       = null,
                outcome      = "failed",
                amount       = amount.trim(),
                errorMessage = CrashReporter.redactSecrets(error.message ?: "send_failed").take(200),
            )
        }
        // Messages from error(...) above are already localized and shown as-is, truncated to 280
        // characters. A null message falls back to the generic text.
        _state.update {
            it.copy(
                loading   = false,
                sendError = error.message?.take(280)
                    ?: LocalizedText.pick("فشل الإرسال", "Send failed", isArabic()),
                sendNotice = null,
            )
        }
    }
}
