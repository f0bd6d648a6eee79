/*
 * Runs one of several zero-argument actions chosen by kind, casting receiver and the two captured
 * values to the types that branch expects. A value of the wrong type surfaces as a
 * ClassCastException only when invoke runs, not at construction. Branch 0 records WorkManager
 * worker progress inside a database transaction. The other branches act on wallet UI: they call
 * WalletViewModel methods, write Compose MutableState, open URIs or start a share chooser. Many of
 * them then close their dialog or picker by setting a MutableState to null or false.
 */
package app.wallet.ui2

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.UriHandler
import androidx.work.Data
import androidx.work.Logger
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkProgress
import androidx.work.impl.utils.WorkProgressUpdater
import app.wallet.ui.Localized
import app.wallet.ui.PaymentPrefill
import app.wallet.ui.PendingAction
import app.wallet.ui.PickerOption
import app.wallet.ui.WalletViewModel
import com.tallavik.wallet.api.ApiCountry
import com.tallavik.wallet.api.ApiOtcOrder
import com.tallavik.wallet.api.ApiPaymentRequest
import com.tallavik.wallet.data.AddressBookStore
import com.tallavik.wallet.data.ChainExplorers
import com.tallavik.wallet.data.NetworkDef
import com.tallavik.wallet.data.TokenActivity
import com.tallavik.wallet.data.TokenAsset
import com.tallavik.wallet.notify.ActivityFeedItem
import kotlinx.coroutines.flow.update
import java.util.Locale
import java.util.UUID

// Zero-argument callbacks merged into one class; [kind] selects which one runs.
class WalletActionLambda(
    val receiver: Any?,
    val capturedVar0: Any?,
    val capturedVar1: Any?,
    val kind: Int,
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Kinds 0 through 15 have their own branches, and any other value falls through to the
        // else branch, which passes a TokenAsset to a callback and then calls a second callback
        // with false.
        when (kind) {
            0 -> {
                // Stores worker progress while its WorkSpec is still RUNNING.
                val updater = receiver as WorkProgressUpdater
                val id = capturedVar0 as UUID
                // The UUID's string form is the key used for both the WorkSpec lookup and the
                // progress row.
                val workSpecId = id.toString()
                val data = capturedVar1 as Data
                Logger.get().debug(WorkProgressUpdater.TAG, "Updating progress for $id ($data)")
                val workDatabase = updater.mWorkDatabase
                // Reading the WorkSpec state and inserting progress happen in one transaction, so
                // the state check and the write see the same database snapshot.
                workDatabase.beginTransaction()
                try {
                    val workSpec = workDatabase.workSpecDao().getWorkSpec(workSpecId)
                        ?: throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                    // Progress is stored only for a RUNNING spec; otherwise a warning is logged
                    // and the transaction still commits with nothing written.
                    if (workSpec.state == WorkInfo.State.RUNNING) {
                        workDatabase.workProgressDao().insert(WorkProgress(workSpecId, data))
                    } else {
                        Logger.get().warning(
                            WorkProgressUpdater.TAG,
                            "Ignoring setProgressAsync(...). WorkSpec ($workSpecId) is not in a RUNNING state."
                        )
                    }
                    // On an exception this line is skipped, so endTransaction in finally rolls the
                    // work back before the logged error is rethrown.
                    workDatabase.setTransactionSuccessful()
                } catch (e: Throwable) {
                    Logger.get().error(WorkProgressUpdater.TAG, "Error updating Worker progress", e)
                    throw e
                } finally {
                    workDatabase.endTransaction()
                }
                // This branch returns null, while every other branch reaches the final return of
                // Unit.
                return null
            }
            1 -> {
                val address = (capturedVar0 as AddressBookStore.Contact).address
                val viewModel = receiver as WalletViewModel
                viewModel.addressBook.delete(address)
                // Localized.pick chooses between two texts using the current language, and
                // statusMessageSeq grows by one so the counter changes even when the same text is
                // shown twice.
                viewModel.uiState.update { state ->
                    state.copy(
                        statusMessage = Localized.pick(
                            "\u062a\u0645 \u062d\u0630\u0641 \u0627\u0644\u0627\u0633\u0645",
                            "Contact removed",
                            viewModel.currentLanguage()
                        ),
                        statusMessageSeq = state.statusMessageSeq + 1,
                    )
                }
                (capturedVar1 as MutableState<Any?>).value = null
            }
            2 -> {
                val action = capturedVar0 as PendingAction
                // The typed input is read from the state at the moment of the click, not when the
                // lambda was built.
                val input = (capturedVar1 as MutableState<String>).value
                (receiver as WalletViewModel).submitAction(action.id, input, action.label, action.target, action.detail)
            }
            3 -> {
                (capturedVar0 as MutableState<NetworkDef?>).value = receiver as NetworkDef
                (capturedVar1 as MutableState<Boolean>).value = false
            }
            4 -> {
                val id = (capturedVar0 as ApiOtcOrder).id
                (receiver as WalletViewModel).cancelOtcOrder(id)
                (capturedVar1 as MutableState<Any?>).value = null
            }
            5 -> {
                val code = (capturedVar0 as ApiCountry).code
                val viewModel = receiver as WalletViewModel
                viewModel.uiState.update { state -> state.copy(countryCode = code) }
                (capturedVar1 as MutableState<Boolean>).value = false
            }
            6 -> {
                // Appends the picked word to the typed phrase, replacing an unfinished last word.
                val text = capturedVar0 as String
                val word = capturedVar1 as String
                // A trailing space means the last word is finished; without one, the last word is
                // treated as a partial word that the pick replaces.
                val endsWithSpace = text.lastOrNull()?.isWhitespace() == true
                val words = text.trim().split(Regex("\\s+")).filter { !it.isBlank() }
                // For example, text "abandon abi" with word "ability" keeps [abandon] and yields
                // "abandon ability ", while "abandon " keeps [abandon] and also yields "abandon
                // ability ".
                val completed = when {
                    text.isBlank() -> emptyList()
                    !endsWithSpace -> words.dropLast(1)
                    else -> words
                }
                val next = completed + word.lowercase()
                // The phrase is capped at 12 words, and a trailing space is added only while it is
                // shorter, so 11 finished words plus a pick yield 12 words with no trailing space.
                val phrase = if (next.size >= 12) {
                    next.take(12).joinToString(" ")
                } else {
                    next.joinToString(" ") + " "
                }
                (receiver as (String) -> Unit).invoke(phrase)
            }
            7 -> {
                val explorerUrl = (capturedVar0 as TokenActivity).explorerUrl
                (receiver as UriHandler).openUri(explorerUrl)
                (capturedVar1 as MutableState<Any?>).value = null
            }
            8 -> {
                // The explorer link is built from the asset's chain and the address in
                // capturedVar1.
                val url = ChainExplorers.addressUrl((capturedVar0 as TokenAsset).chain, capturedVar1 as String)
                (receiver as UriHandler).openUri(url)
            }
            9 -> {
                (capturedVar1 as MutableState<Any?>).value = null
                (receiver as (String) -> Unit).invoke(capturedVar0 as String)
            }
            10 -> {
                val uriHandler = capturedVar0 as UriHandler
                val item = receiver as ActivityFeedItem
                if (!item.explorerUrl.isBlank()) {
                    // A blank URL skips opening, a failed open is swallowed by runCatching, and
                    // the state is cleared in every case.
                    runCatching { uriHandler.openUri(item.explorerUrl) }
                }
                (capturedVar1 as MutableState<Any?>).value = null
            }
            11 -> {
                val request = capturedVar0 as ApiPaymentRequest
                val chain = request.chain
                val viewModel = receiver as WalletViewModel
                // Locale.ROOT keeps the uppercase comparison independent of the device locale; any
                // chain not listed, including an empty one, maps to usdt_eth.
                val tokenKey = when (chain.uppercase(Locale.ROOT)) {
                    "BNB", "BSC" -> "usdt_bsc"
                    "TRX", "TRON" -> "usdt_tron"
                    else -> "usdt_eth"
                }
                // The prefill carries the request's address, amount and id, and the same token key
                // is then passed to the capturedVar1 callback.
                viewModel.openPaymentRequest(PaymentPrefill(tokenKey, request.toAddress, request.amountHuman, request.id))
                (capturedVar1 as (String) -> Unit).invoke(tokenKey)
            }
            12 -> {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                // capturedVar1 is the shared text and capturedVar0 is the chooser title; both may
                // be null.
                intent.putExtra(Intent.EXTRA_TEXT, capturedVar1 as String?)
                val chooser = Intent.createChooser(intent, capturedVar0 as String?)
                (receiver as Context).startActivity(chooser)
            }
            13 -> {
                (capturedVar0 as MutableState<PickerOption?>).value = receiver as PickerOption
                (capturedVar1 as MutableState<Boolean>).value = false
            }
            14 -> {
                val address = (receiver as AddressBookStore.Contact).address
                (capturedVar0 as MutableState<String?>).value = address
                (capturedVar1 as MutableState<Any?>).value = null
            }
            15 -> {
                // A null clipboard becomes an empty string, and a blank paste leaves both states
                // unchanged, so the dialog stays open.
                val pasted = (receiver as ClipboardManager).getText()?.text?.trim() ?: ""
                if (!pasted.isBlank()) {
                    (capturedVar0 as MutableState<String>).value = pasted
                    (capturedVar1 as MutableState<Any?>).value = null
                }
            }
            else -> {
                (receiver as (TokenAsset) -> Unit).invoke(capturedVar0 as TokenAsset)
                (capturedVar1 as (Boolean) -> Unit).invoke(false)
            }
        }
        // Unit is returned for every kind except 0.
        return Unit
    }
}
