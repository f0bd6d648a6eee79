/*
 * Acts as a click handler that reads four untyped mutable states at the moment of the click, with
 * kind choosing the action. Kind 0 parses an amount and launches createSellOrder in the view model
 * scope. It then writes either an error message or the order, its receipt and a message into the
 * UI state. Kinds 1 and 2 run synchronously. They clear a dialog flag, check preconditions and, if
 * these pass, stage a PendingSend or PendingSwap with requirePinConfirm set. Neither kind performs
 * a transfer itself.
 */
package app.wallet.ui3

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.tallavik.wallet.data.ChainId
import com.tallavik.wallet.data.TokenAsset
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function0

/**
 * Kind 0 places a sell order, kind 1 prepares a send and kind 2 a swap for PIN confirmation.
 * [amountState] holds the amount text for kind 0 and a dialog flag that is cleared for the other kinds.
 */
internal class SendSwapAction(
    private val viewModel: WalletViewModel,
    private val amountState: MutableState<*>,
    private val fromState: MutableState<*>,
    private val toState: MutableState<*>,
    private val inputState: MutableState<*>,
    private val kind: Int,
) : Function0<kotlin.Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val dues = amountState.value as String
                // Thousands separators are stripped before parsing, so "1,250.5" becomes 1250.5.
                // Text that still fails to parse makes the click do nothing.
                val cleanedAmt = dues.replace(",", "")
                val dueAmount = cleanedAmt.toDoubleOrNull() ?: return
                val carrierPhone = toState.value as String
                val nationalId = fromState.value as String
                val street = inputState.value as String
                // A blank tax-id field is sent as null rather than as empty or whitespace text.
                val taxId = if (street.isBlank()) null else street
                // Without a pay address, no order is placed and no message is shown.
                val userId = viewModel.uiState.value.payAddress ?: return
                // The field values were copied above, so edits made while the request runs do not
                // affect it.
                viewModel.viewModelScope.launch {
                    runCatching {
                        viewModel.createSellOrder(
                            carrierPhone = carrierPhone,
                            nationalIdLast4 = nationalId,
                            taxId = taxId,
                            amountTac = dueAmount,
                            userAddress = userId,
                        )
                    }.onFailure { e ->
                        viewModel.uiState.update { it.copy(message = e.message ?: "فشل إنشاء طلب البيع") }
                    }.onSuccess { order ->
                        viewModel.uiState.update {
                            // On success, the receipt built for the sell order gets the pay
                            // address copied in as walletAddress.
                            it.copy(
                                message = LocalizedText.pick("تم إنشاء طلب البيع #${order.id}", "Sell order #${order.id} created", viewModel.isArabic()),
                                sellOrderInstructions = order,
                                transactionReceipt = ActivityReceiptText.forSellOrder(
                                    order = order,
                                    phone = carrierPhone,
                                    amountTac = dueAmount,
                                    isArabic = viewModel.isArabic(),
                                ).copy(walletAddress = userId),
                            )
                        }
                    }
                }
            }
            // The flag is cleared first, so the dialog closes even when the checks below reject
            // the send.
            1 -> {
                (amountState as MutableState<Boolean>).value = false
                val asset = fromState.value as TokenAsset
                val to = toState.value as String
                val amount = inputState.value as String
                // Watch-only wallets are refused before validation, so validateSend never runs for
                // them.
                if (viewModel.walletStore.isActiveWatchOnly()) {
                    viewModel.uiState.update {
                        it.copy(
                            message = LocalizedText.pick(
                                "محفظة مشاهدة — لا يمكن الإرسال أو التبديل",
                                "Watch-only wallet — send and swap are disabled",
                                viewModel.isArabic(),
                            ),
                        )
                    }
                } else {
                    // validateSend gets the raw amount text. On failure, the error message for the
                    // current language is shown, or a generic send-failed text when that message
                    // is null.
                    val ve = viewModel.validateSend(asset, to, amount)
                    if (!ve.ok) {
                        viewModel.uiState.update {
                            it.copy(
                                message = (if (viewModel.isArabic()) ve.errorMessageAr else ve.errorMessageEn)
                                    ?: LocalizedText.pick("فشل الإرسال", "Send failed", viewModel.isArabic()),
                            )
                        }
                    } else {
                        // USDT on TRON pays its fee in USDT only when the fee quote says so.
                        val meth = if (asset.chain == ChainId.TRON && asset.contract != null) {
                            // Only a TRON token that has a contract and whose symbol ends in USDT
                            // (ignoring case) can pay in USDT. TRON assets without a contract,
                            // other TRON tokens and assets on other chains all get TRX.
                            if (asset.symbol.endsWith("USDT", true)) {
                                val fee = viewModel.uiState.value.sendFee
                                // With no fee quote yet, fee is null and TRX is chosen.
                                if (fee?.payMethod == "USDT") "USDT" else "TRX"
                            } else {
                                "TRX"
                            }
                        } else {
                            "TRX"
                        }
                        // The send is only staged here; it waits in pendingSend until the
                        // PIN dialog confirms it.
                        viewModel.uiState.update {
                            it.copy(
                                message = LocalizedText.pick("أدخل PIN للتأكيد", "Enter PIN to confirm", viewModel.isArabic()),
                                pendingSend = PendingSend(asset, to, amount, meth),
                                requirePinConfirm = true,
                            )
                        }
                    }
                }
            }
            else -> {
                (amountState as MutableState<Boolean>).value = false
                val fromAsset = fromState.value as TokenAsset
                val toAsset = toState.value as TokenAsset
                val amount = inputState.value as String
                val quote = viewModel.uiState.value.swapQuote
                // A swap needs a quote already in the UI state. The quote held at this moment is
                // the one captured in PendingSwap.
                if (quote == null) {
                    viewModel.uiState.update {
                        it.copy(
                            message = LocalizedText.pick("اطلب السعر أولاً", "Request a quote first", viewModel.isArabic()),
                        )
                    }
                } else {
                    // Any staged send is cleared, so only the swap waits for the PIN. The amount
                    // is trimmed here, while the send path keeps it as typed.
                    viewModel.uiState.update {
                        it.copy(
                            message = LocalizedText.pick("أدخل PIN للتأكيد", "Enter PIN to confirm", viewModel.isArabic()),
                            pendingSend = null,
                            pendingSwap = PendingSwap(fromAsset, toAsset, amount.trim(), quote),
                            requirePinConfirm = true,
                        )
                    }
                }
            }
        }
    }
}
