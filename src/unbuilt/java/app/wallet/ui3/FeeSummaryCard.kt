/*
 * Renders the fee section of a send form as a Compose card and picks one of five displays from the
 * view-model state. These are a spinner while the fee loads, a USDT energy-rental breakdown, a
 * plain estimated fee with an optional TRX balance and USD value, a prompt for address and amount,
 * or a warning with retry buttons. Fixed labels go through LocalizedText, while quote notices pick
 * their language from the isArabic flag. Retry buttons call estimateFee with the token, address
 * and amount read from the shared MutableState holders at click time.
 */
package app.wallet.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.theme.AccentColor
import app.wallet.theme.MutedText
import app.wallet.theme.SpendHeadingGold
import com.tallavik.wallet.data.TokenAsset

/**
 * Fixed display values come in as plain constructor arguments, while the token, form state, amount
 * and address arrive as MutableState, so the card reads their latest values on each composition or
 * click.
 */
internal class FeeSummaryCard(
    private val chainName: String,
    private val showTrxBalance: Boolean,
    private val trxBalance: String,
    private val tokenSymbol: String,
    private val viewModel: WalletViewModel,
    private val tokenState: MutableState<TokenAsset>,
    private val formState: MutableState<WalletUiState>,
    private val amountState: MutableState<String>,
    private val toAddressState: MutableState<String>,
) {
    @Composable
    fun ColumnScope.renderFeeCard() {
        val modifier = Modifier
        // Shadows the formState field with its current value; reading .value here subscribes this
        // composition to later changes of the form state.
        val formState = formState.value
        Column(modifier.padding(14.dp)) {
            Row(
                modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    LocalizedText("رسوم الشبكة الحالية", "Current network fee"),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                )
                // The symbol follows the selected token's chain, not the chainName argument shown
                // below it.
                Text(
                    WalletScreens.chainSymbol(tokenState.value.chain),
                    color = SpendHeadingGold,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            Text(
                LocalizedText("شبكة $chainName", "Network: $chainName"),
                color = MutedText,
                fontSize = 12.sp,
            )
            Spacer(modifier.height(10.dp))
            HorizontalDivider(color = Color(0xFFE9E9E4))
            Spacer(modifier.height(10.dp))
            // Held in a local val so the null checks in the branches below smart-cast it.
            val quote = formState.feeQuote
            // Branches are tried in order: loading hides any older quote, and a USDT-priced quote
            // is checked before the general available case, which would otherwise catch it too.
            when {
                formState.isFeeLoading -> Row(verticalAlignment = Alignment.CenterVertically) {
                    CircularProgressIndicator(modifier.size(18.dp), color = AccentColor, strokeWidth = 2.dp)
                    Spacer(modifier.width(10.dp))
                    Text(
                        LocalizedText("جاري حساب الرسوم…", "Calculating fee…"),
                        color = MutedText,
                        fontSize = 14.sp,
                    )
                }
                // The currency match is exact, so a quote with feeCurrency "usdt" falls through to
                // the generic estimated-fee branch.
                quote != null && quote.available && quote.feeCurrency == "USDT" -> {
                    Text(
                        LocalizedText("تكلفة استئجار Energy", "Energy rental cost"),
                        color = MutedText,
                        fontSize = 12.sp,
                    )
                    // Prefers the human-readable USDT fee and falls back to the quote's formatted
                    // fee.
                    val usdt = quote.usdtFeeHuman ?: quote.feeFormatted
                    Text(
                        "$usdt USDT",
                        color = SpendHeadingGold,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(modifier.height(6.dp))
                    // The recipient amount is the raw text of the amount field, not a value taken
                    // from the quote.
                    Text(
                        LocalizedText(
                            "المبلغ الذي سيصل للمستلم: ${amountState.value} USDT",
                            "Recipient receives: ${amountState.value} USDT",
                        ),
                        fontSize = 13.sp,
                    )
                    // A dash is shown when the quote carries no total debit.
                    val total = quote.usdtTotalDebitHuman ?: "—"
                    Text(
                        LocalizedText(
                            "الإجمالي المخصوم: $total USDT",
                            "Total debit: $total USDT",
                        ),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    quote.savingsTrxHint?.let { hint ->
                        Text(
                            LocalizedText(
                                "مقابل تقريبي بالـ TRX: ~$hint TRX",
                                "Approx. TRX equivalent: ~$hint TRX",
                            ),
                            color = MutedText,
                            fontSize = 12.sp,
                        )
                    }
                    Spacer(modifier.height(6.dp))
                    // The quote's notice in the current language, if it has one
                    val note = quote.noticeAr?.takeIf { formState.isArabic }
                        ?: quote.noticeEn?.takeIf { !formState.isArabic }
                    // The default explanation shows whenever the notice for the current language
                    // is missing, even if the other language's notice exists, for example in
                    // Arabic mode with only noticeEn set.
                    Text(
                        note ?: LocalizedText(
                            "هذه تكلفة استئجار Energy بالـ USDT وليست رسوم شبكة مباشرة.",
                            "This is an Energy rental cost in USDT, not a direct network fee.",
                        ),
                        color = MutedText,
                        fontSize = 12.sp,
                    )
                }
                // Any other available quote shows its formatted fee and symbol, prefixed with a
                // tilde as an estimate.
                quote != null && quote.available -> {
                    Text(
                        LocalizedText("الرسوم المقدّرة", "Estimated fee"),
                        color = MutedText,
                        fontSize = 12.sp,
                    )
                    val fee = "~ ${quote.feeFormatted} ${quote.feeSymbol}"
                    Text(
                        fee,
                        color = SpendHeadingGold,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // The TRX balance and its USD value are shown only when the caller asked for
                    // the TRX balance.
                    if (showTrxBalance) {
                        Text(
                            LocalizedText(
                                "رصيد TRX المتوفر: $trxBalance",
                                "Available TRX: $trxBalance",
                            ),
                            color = MutedText,
                            fontSize = 12.sp,
                        )
                        // Looks up the TRX price under the lowercase key first, then the uppercase
                        // key.
                        val trxPrice = (formState.prices["trx"] ?: formState.prices["TRX"])?.usd
                        if (trxPrice != null) {
                            // The fee text must parse as a plain number: "2.5" at a price of 0.12
                            // gives 0.3, shown as ≈ $0.30, while text such as "1,5" gives null and
                            // no USD line.
                            val feeUsd = quote.feeFormatted.toDoubleOrNull()?.times(trxPrice)
                            if (feeUsd != null) {
                                Text(
                                    LocalizedText(
                                        "≈ $" + String.format("%.2f", feeUsd),
                                        "≈ $" + String.format("%.2f", feeUsd),
                                    ),
                                    color = MutedText,
                                    fontSize = 12.sp,
                                )
                            }
                        }
                    }
                    Spacer(modifier.height(4.dp))
                    // States that the fee is charged separately from the send amount; a notice in
                    // the current language, if the quote has one, follows underneath.
                    Text(
                        LocalizedText(
                            "تُخصم من رصيد $tokenSymbol على شبكة $chainName (منفصلة عن مبلغ الإرسال)",
                            "Paid from your $tokenSymbol balance on $chainName (separate from send amount)",
                        ),
                        color = MutedText,
                        fontSize = 12.sp,
                    )
                    (quote.noticeAr?.takeIf { formState.isArabic }
                        ?: quote.noticeEn?.takeIf { !formState.isArabic })?.let { note ->
                        Text(
                            note,
                            modifier.padding(top = 4.dp),
                            color = MutedText,
                            fontSize = 12.sp,
                        )
                    }
                }
                // A null quote gives a null error here, so it skips this branch and reaches the
                // warning below; only a quote whose error is need_fields shows the fill-in prompt.
                quote?.error == "need_fields" -> {
                    val note = quote?.noticeAr?.takeIf { formState.isArabic }
                        ?: quote?.noticeEn?.takeIf { !formState.isArabic }
                    Text(
                        note ?: LocalizedText(
                            "أدخل العنوان والمبلغ لحساب تكلفة Energy",
                            "Enter address and amount to calculate Energy cost",
                        ),
                        color = MutedText,
                        fontSize = 13.sp,
                    )
                }
                else -> {
                    // Reached for a null quote and for any unavailable quote whose error is not
                    // need_fields.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Default.Warning, contentDescription = null, tint = Color(0xFFB00020))
                        Spacer(modifier.width(8.dp))
                        // Uses the quote's notice in the current language, falling back to a
                        // generic connectivity message.
                        val message = quote?.noticeAr?.takeIf { formState.isArabic }
                            ?: quote?.noticeEn?.takeIf { !formState.isArabic }
                            ?: LocalizedText(
                            "تعذر جلب رسوم الشبكة — تحقق من الإنترنت ثم أعد المحاولة",
                            "Could not fetch network fee — check internet and retry",
                        )
                        Text(message, color = Color(0xFFB00020), fontSize = 13.sp)
                    }
                    // Offered only when the TRX balance is shown and the fee is currently paid in
                    // USDT; it asks the view model for a new estimate with the fee paid in TRX.
                    if (showTrxBalance && formState.feePaymentMode == "USDT") {
                        TextButton(
                            onClick = {
                                viewModel.estimateFee(
                                    tokenState.value.id,
                                    toAddressState.value.trim(),
                                    amountState.value.trim(),
                                    payFeeInTrx = true,
                                )
                            },
                        ) {
                            Text(LocalizedText("ادفع الرسوم بـ TRX", "Pay fee with TRX"))
                        }
                    }
                    // Re-runs the estimate with the current token id and the trimmed address and
                    // amount, leaving payFeeInTrx to estimateFee's default.
                    TextButton(
                        onClick = {
                            viewModel.estimateFee(
                                tokenState.value.id,
                                toAddressState.value.trim(),
                                amountState.value.trim(),
                            )
                        },
                    ) {
                        Text(LocalizedText("إعادة المحاولة", "Retry"))
                    }
                }
            }
        }
    }
}
