/*
 * Sends a token from the active wallet and then follows the transaction. sendAsset rejects
 * watch-only wallets and failed validation, then picks a broadcast by the asset's chain and
 * contract, runs it on the IO dispatcher and, on success, publishes the result to uiState with a
 * PENDING status. It then launches watchTxConfirmation in viewModelScope, which polls until the
 * hash is in a block and updates the status only while that transaction is still the one shown.
 * Follow-up work (payment request, notification, event report) is wrapped so its failure cannot
 * turn a broadcast send into an error.
 */
package app.wallet.ui3

import com.tallavik.wallet.data.ChainId
import com.tallavik.wallet.data.TokenAsset
import com.tallavik.wallet.data.TxConfirmStatus
import com.tallavik.wallet.data.TxResult
import com.tallavik.wallet.api.reportWalletEvent
import com.tallavik.wallet.notify.TxNotificationHelper
import com.tallavik.wallet.notify.TxWatchWorker
import app.bitcoin.trc20TransferBroadcast
import app.bitcoin.trxTransferBroadcast
import app.bitcoin.RpcClient
import app.bitcoin.transactionSuccessQuery
import app.wallet.core.CrashReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope

suspend fun WalletViewModel.sendAsset(asset: TokenAsset, recipient: String, amount: String, sym: String) {
    // Checked before validation so a watch-only wallet never reaches key lookup; loading is
    // cleared in case an earlier step left it set.
    if (walletStore.isActiveWatchOnly()) {
        uiState.update {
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
    // A failed validation shows the language-specific message, falling back to a generic localized
    // one when that message is null. Loading flags are left unchanged.
    val validation = validateSend(asset, recipient, amount)
    if (!validation.ok) {
        uiState.update {
            it.copy(
                sendError = (if (isArabic()) validation.errorMessageAr else validation.errorMessageEn)
                    ?: LocalizedText.pick("فشل الإرسال", "Send failed", isArabic()),
            )
        }
        return
    }
    // Clears the previous result and error so the dialog never shows a stale transaction while
    // this send runs.
    uiState.update {
        it.copy(
            loading     = true,
            isSending   = true,
            sendError   = null,
            lastTx      = null,
        )
    }
    try {
        // Both the EVM and TRON keys must exist before any branch runs, even for Bitcoin. error()
        // throws, so a missing key ends up in the catch block as a visible sendError.
        val ethKey   = walletStore.ethPrivateKey
            ?: error(LocalizedText.pick("مفتاح غير متوفر", "Missing key", isArabic()))
        val tronKey  = walletStore.tronPrivateKey
            ?: error(LocalizedText.pick("مفتاح غير متوفر", "Missing key", isArabic()))
        val amt  = amount.trim()
        val rec  = recipient.trim()
        // Branch order matters: the TRON native case (no contract) comes before the USDT and
        // generic TRC-20 cases, so by those branches the contract is known to be non-null.
        val result = when {
            !asset.canSendReceive ->
                error(LocalizedText.pick("عملة للمتابعة فقط", "Watch-only price asset", isArabic()))
            asset.chain == ChainId.BITCOIN -> {
                val btcKey = walletStore.btcPrivateKey
                    ?: error(LocalizedText.pick("مفتاح غير متوفر", "Missing key", isArabic()))
                val btcFrom = walletStore.btcAddress
                    ?: error(LocalizedText.pick("عنوان BTC غير متوفر", "Missing BTC address", isArabic()))
                // Bitcoin alone needs its own key and sender address, each checked here so a
                // missing one fails before anything is broadcast.
                withContext(Dispatchers.IO) { mempoolApi.sendBitcoin(btcKey, btcFrom, rec, amt) }
            }
            asset.chain == ChainId.TRON && asset.contract == null ->
                withContext(Dispatchers.IO) {
                    tronClient.trxTransferBroadcast(tronKey, rec, amt)
                }
            // Only taken when sym is exactly "USDT" and the asset's symbol matches it ignoring
            // case. Any other TRON token with a contract falls through to the generic TRC-20
            // broadcast below.
            asset.chain == ChainId.TRON && sym == "USDT" &&
                sym.equals(asset.symbol, ignoreCase = true) -> {
                sendTronUsdt(tronKey, asset, rec, amt)
            }
            asset.chain == ChainId.TRON -> {
                val contract = asset.contract!!
                withContext(Dispatchers.IO) {
                    tronClient.trc20TransferBroadcast(tronKey, rec, amt, asset.decimals, contract)
                }
            }
            asset.chain.isEvm() -> {
                // A native coin (no contract) goes through sendNative; a contract token goes
                // through sendToken. Both pass the asset's decimals for the amount conversion.
                val rpc = RpcClient.forChain(asset.chain)
                if (asset.contract == null) {
                    withContext(Dispatchers.IO) {
                        rpc.sendNative(rec, ethKey, amt, asset.decimals)
                    }
                } else {
                    val contract = asset.contract!!
                    withContext(Dispatchers.IO) {
                        rpc.sendToken(contract, rec, ethKey, amt, asset.decimals)
                    }
                }
            }
            else -> error("Unsupported asset")
        }
        // Runs only after a successful broadcast, so failed sends are never recorded in the
        // address book.
        addressBook.touch(rec, asset.chain.name, amt, asset.id)
        // The payment request id is captured here, before the reset steps at the end of the send
        // run.
        val payRequestId = uiState.value.activePayRequestId
        // Ask for a contact name when the recipient has none yet
        val shouldAskName = addressBook.displayName(rec).isNullOrBlank()
        val txMeta = result.addTokenResult(asset, rec, amt)
        uiState.update {
            it.copy(
                loading        = false,
                isSending      = false,
                sendError      = null,
                lastTx         = txMeta,
                lastTxStatus   = TxConfirmStatus.PENDING,
                contactsEpoch  = it.contactsEpoch + 1,
                pendingContactPrompt = if (shouldAskName) {
                    // The prompt carries chain, asset and amount so the name dialog can save the
                    // contact with this transfer's details.
                    ContactNamePrompt(rec, asset.chain.name, asset.id, amt)
                } else null,
            )
        }
        // Only one confirmation watcher runs at a time. It is launched in viewModelScope, so it
        // outlives this call and ends with the view model.
        pendingTransferJob?.cancel()
        pendingTransferJob = viewModelScope.launch {
            watchTxConfirmation(txMeta)
        }
        // Mark the active payment request as paid; a failure here does not fail the send
        payRequestId?.let { reqId ->
            if (reqId.isNotBlank()) {
                // Any exception from marking the request paid is swallowed. The sender address is
                // null for chains other than TRON and EVM.
                runCatching {
                    val txHash = result.hash
                    val from   = if (asset.chain == ChainId.TRON) walletStore.tronAddress
                                 else if (asset.chain.isEvm())   walletStore.ethAddress
                                 else null
                    api.markPaymentRequestPaid(
                        requestId = reqId,
                        txHash    = txHash,
                        fromAddress = from,
                    )
                }
            }
        }
        // The notification, worker scheduling and success report share one runCatching, so if
        // notifyOutgoing throws, the later two are skipped.
        runCatching {
            TxNotificationHelper.notifyOutgoing(
                context     = getApplication(),
                amount      = amt,
                symbol      = asset.symbol,
                network     = asset.chain.label,
                txHash      = result.hash,
                explorerUrl = result.explorerUrl,
                counterparty = rec,
                assetId     = asset.id,
            )
            TxWatchWorker.schedule(getApplication())
            api.reportWalletEvent(
                deviceId     = walletStore.getOrCreateDeviceId(),
                deviceSecret = walletStore.getOrCreateDeviceSecret(),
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
        // Reached only on success. Every failure above either throws into the catch block or is
        // swallowed before this point.
        resetAfterSend()
        markAssetSent(asset.id)
        refreshAfterSend()
    } catch (error: Exception) {
        // The amount is trimmed again because amt is scoped to the try block. The reported message
        // is redacted and capped at 200 characters, and a failed report is ignored.
        runCatching {
            api.reportWalletEvent(
                deviceId     = walletStore.getOrCreateDeviceId(),
                deviceSecret = walletStore.getOrCreateDeviceSecret(),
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
        // The user sees the exception message capped at 280 characters, or the generic localized
        // text when it has none.
        uiState.update {
            it.copy(
                loading   = false,
                isSending = false,
                sendError = error.message?.take(280)
                    ?: LocalizedText.pick("فشل الإرسال", "Send failed", isArabic()),
            )
        }
    }
}

// The sent transaction as the result dialog shows it.
private fun TxResult.addTokenResult(asset: TokenAsset, to: String, amount: String) =
    copy(amountHuman = amount, symbol = asset.symbol, toAddress = to, networkName = asset.chain.label, chain = asset.chain)

/**
 * Polls the chain until the sent transaction is in a block (about two minutes at most), then sets
 * its status if it is still the one shown. TRON only reports success; Bitcoin stays pending.
 */
suspend fun WalletViewModel.watchTxConfirmation(tx: TxResult) {
    // Forty attempts with a 3 000 ms delay gives about 120 s of polling. After that the function
    // returns and the status stays PENDING.
    repeat(40) {
        // Network or RPC errors become null, so a failed query counts as not yet known and is
        // retried on the next round.
        val ok: Boolean? = runCatching {
            withContext(Dispatchers.IO) {
                when {
                    // takeIf turns a false result into null, so a TRON transfer is never marked
                    // FAILED and keeps being polled.
                    tx.chain == ChainId.TRON -> tronClient.transactionSuccessQuery(tx.hash)?.takeIf { it }
                    // With no receipt yet, orElse yields null and polling continues. Once a
                    // receipt exists, isStatusOK gives true for success or false for a reverted
                    // transaction.
                    tx.chain?.isEvm() == true -> RpcClient.forChain(tx.chain).client.ethGetTransactionReceipt(tx.hash).send()
                        .transactionReceipt.orElse(null)?.isStatusOK
                    else -> null
                }
            }
        }.getOrNull()
        if (ok != null) {
            val status = if (ok) TxConfirmStatus.CONFIRMED else TxConfirmStatus.FAILED
            // The hash comparison stops a late result from overwriting the status of a newer
            // transaction shown after another send.
            uiState.update { if (it.lastTx?.hash == tx.hash) it.copy(lastTxStatus = status) else it }
            return
        }
        delay(3_000)
    }
}
