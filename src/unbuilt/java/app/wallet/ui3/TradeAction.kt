/*
 * Packs three screen actions into one no-argument function, chosen by kind, with the secondary
 * constructors mapping each caller's values onto shared untyped slots. Each branch casts the slots
 * back to the types its constructor stored, so a slot passed with the wrong type fails with
 * ClassCastException only when invoked. Kind 1 reads and updates the view model's uiStateFlow,
 * showing a localized tradeError and stopping when a limit fails, and otherwise launches
 * SubmitTradeJob in viewModelScope. Kind 2 writes only to the Compose states it was given.
 */
package app.wallet.ui3

import com.tallavik.wallet.data.AssetBalance
import com.tallavik.wallet.data.TokenActivity
import com.tallavik.wallet.data.TokenAsset
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.wallet.format.TxSanity
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.math.BigInteger

/**
 * Shared handler for three screen actions:
 * kind 0 runs the trade check for an activity entry and clears the flag when it matches,
 * kind 1 validates the entered trade amount against the payment method limits and submits it,
 * kind 2 fills the send amount with the spendable balance (or the given text).
 */
class TradeAction(
    private val kind: Int,
    private val target: Any?,
    private val methodState: MutableState<*>,
    private val amountState: MutableState<*>,
    private val activityOrState: Any?,
    private val stringArg: Any?,
    private val thirdArg: Any?,
) : () -> Any {

    /**
     * The slot names do not follow the arguments here: amountText fills methodState and priceState
     * fills amountState, which is the slot the kind 0 branch writes false into.
     */
    constructor(
        vm: WalletViewModel,
        activity: com.tallavik.wallet.data.TokenActivity,
        chainId: String,
        kind: String,
        amountText: androidx.compose.runtime.MutableState<String>,
        priceState: androidx.compose.runtime.MutableState<Boolean>,
    ) : this(
        kind = 0,
        target = vm,
        methodState = amountText,
        amountState = priceState,
        activityOrState = activity,
        stringArg = chainId,
        thirdArg = kind,
    )

    /**
     * The buy flag is stored in stringArg and the payout state in thirdArg, which the kind 1
     * branch casts back to MutableState.
     */
    constructor(
        vm: WalletViewModel,
        tradeMethodId: androidx.compose.runtime.MutableState<String?>,
        tradeFiat: androidx.compose.runtime.MutableState<String>,
        tradeTallavik: androidx.compose.runtime.MutableState<String>,
        tradeIsBuying: androidx.compose.runtime.MutableState<Boolean>,
        tradePayoutId: androidx.compose.runtime.MutableState<String?>,
    ) : this(
        kind = 1,
        target = vm,
        methodState = tradeMethodId,
        amountState = tradeFiat,
        activityOrState = tradeTallavik,
        stringArg = tradeIsBuying,
        thirdArg = tradePayoutId,
    )

    /**
     * The third and fourth parameters carry the UI state and token asset read by the kind 2
     * branch, and maxAmountFormatted is the text used when the fee-based amount cannot be
     * computed.
     */
    constructor(
        balance: AssetBalance?,
        maxAmountFormatted: String,
        requiredSendFeeText: androidx.compose.runtime.MutableState<WalletUiState>,
        sendAmount: androidx.compose.runtime.MutableState<TokenAsset>,
        sendFeeQuote: androidx.compose.runtime.MutableState<String>,
        sendAddress: androidx.compose.runtime.MutableState<String?>,
    ) : this(
        kind = 2,
        target = balance,
        methodState = requiredSendFeeText,
        amountState = sendAmount,
        activityOrState = sendFeeQuote,
        stringArg = maxAmountFormatted,
        thirdArg = sendAddress,
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val activity = activityOrState as TokenActivity
                // Only a successful match changes anything; on a mismatch the flag keeps its
                // current value.
                if ((target as WalletViewModel).matchesTrade(
                        activity.counterparty,
                        methodState.value as String,
                        stringArg as String,
                        activity.amountFormatted,
                        thirdArg as String,
                    )
                ) {
                    (amountState as MutableState<Boolean>).value = false
                }
            }

            1 -> {
                val methodId = methodState.value as String?
                if (methodId != null) {
                    // Commas are removed before parsing, so "1,250.5" becomes 1250.5, while blank
                    // or non-numeric text becomes null.
                    val fiatAmount = (amountState.value as String).replace(",", "").toDoubleOrNull()
                    val tallavikAmount = (activityOrState as MutableState<String>).value.replace(",", "").toDoubleOrNull()
                    val isBuying = (stringArg as MutableState<Boolean>).value
                    val payoutId = (thirdArg as MutableState<String?>).value
                    val vm = target as WalletViewModel
                    val stateFlow = vm.uiStateFlow
                    val countryCode = stateFlow.value.selectedCountryCode
                    // With no selected country, nothing is validated or submitted.
                    if (countryCode != null) {
                        val country = stateFlow.value.countries.firstOrNull { it.code == countryCode }
                        val method = country?.paymentMethods?.firstOrNull { it.id == methodId }
                        // When the country is not in the list, the country code itself is used as
                        // the currency in messages.
                        val currencyCode = country?.currencyCode ?: countryCode
                        // Without a fiat amount, estimate it from the token amount and the buy rate.
                        val fiatTotal = if (fiatAmount == null) {
                            val buyRate = country?.buyRate
                            if (tallavikAmount != null && buyRate != null && buyRate > 0.0) {
                                // For example, a buy rate of 3.75 and 100 tokens give an estimated
                                // fiat total of 375.0.
                                buyRate * tallavikAmount
                            } else {
                                null
                            }
                        } else {
                            fiatAmount
                        }
                        // If no total can be worked out or the method id is not found in the
                        // country, the limit checks are skipped and the trade is still submitted.
                        if (fiatTotal != null && method != null) {
                            val minFiat = method.minFiat
                            val maxFiat = method.maxFiat
                            // For example, minFiat 50 and a total of 40 set the minimum message
                            // and return before submitting; a total of exactly 50 passes.
                            if (minFiat != null && fiatTotal < minFiat) {
                                stateFlow.update {
                                    it.copy(
                                        tradeError = localized(
                                            "\u0627\u0644\u062d\u062f \u0627\u0644\u0623\u062f\u0646\u0649 $minFiat $currencyCode",
                                            "Minimum is $minFiat $currencyCode",
                                            vm.isArabic(),
                                        ),
                                    )
                                }
                                return Unit
                            }
                            // The maximum check runs only after the minimum check has passed, so
                            // at most one error is shown.
                            if (maxFiat != null && fiatTotal > maxFiat) {
                                stateFlow.update {
                                    it.copy(
                                        tradeError = localized(
                                            "\u0627\u0644\u062d\u062f \u0627\u0644\u0623\u0642\u0635\u0649 $maxFiat $currencyCode",
                                            "Maximum is $maxFiat $currencyCode",
                                            vm.isArabic(),
                                        ),
                                    )
                                }
                                return Unit
                            }
                        }
                        // The job receives the parsed fiatAmount, which may be null, and never the
                        // estimated fiatTotal.
                        vm.viewModelScope.launch(
                            block = SubmitTradeJob(vm, isBuying, payoutId, countryCode, methodId, fiatAmount, tallavikAmount),
                        )
                    }
                }
            }

            else -> {
                val sendFeeQuote = (methodState.value as WalletUiState).sendFeeQuote
                val contract = (amountState.value as TokenAsset).contract
                val amountText = activityOrState as MutableState<String>
                // The fee is subtracted only for an asset without a contract and only when a fee
                // quote exists and is marked available.
                if (contract == null && sendFeeQuote != null && sendFeeQuote.available) {
                    val balance = target as AssetBalance?
                    val rawAvailable = balance?.balanceRaw ?: java.math.BigInteger.ZERO
                    amountText.value = TxSanity.formatTallavikAmount(
                        rawAvailable.subtract(sendFeeQuote.feeRaw).coerceAtLeast(BigInteger.ZERO),
                        (amountState.value as TokenAsset).decimals,
                    )
                } else {
                    // In every other case the preformatted maximum amount is used unchanged.
                    amountText.value = stringArg as String
                }
                (thirdArg as MutableState<String?>).value = null
            }
        }
        return Unit
    }
}
