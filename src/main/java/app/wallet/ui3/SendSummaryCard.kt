/*
 * Renders a send summary card with the amount and token symbol, the network, and the fee, all read
 * from State objects so the card recomposes when they change. The fee row's label and format
 * depend on whether the quote is paid in USDT. For USDT quotes, an extra total-debit row appears
 * when that value is present.
 */
package app.wallet.ui3

import com.tallavik.wallet.data.TokenAsset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text

@Composable
fun SendSummaryCard(
    ui: State<WalletUiState>,
    network: String,
    amount: State<String>,
    token: State<TokenAsset>,
) {
    Column(
        Modifier.padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            LocalizedText.localized("ملخص الإرسال", "Send summary"),
            fontWeight = FontWeight.SemiBold,
        )
        // A blank amount shows a dash instead of a bare token symbol.
        ValueCaptionPlain(
            LocalizedText.localized("المبلغ", "Amount"),
            if (amount.value.isBlank()) "—" else "${amount.value} ${token.value.symbol}",
        )
        ValueCaptionPlain(LocalizedText.localized("الشبكة", "Network"), network)
        val quote = ui.value.sendFee
        // A null quote gets the ordinary network-fee label.
        val feeLabel = if (quote?.payMethod == "USDT") {
            LocalizedText.localized("تكلفة استئجار Energy", "Energy rental cost")
        } else {
            LocalizedText.localized("رسوم الشبكة", "Network fee")
        }
        ValueCaptionPlain(
            feeLabel,
            when {
                ui.value.sendFeeLoading -> LocalizedText.localized("جاري الحساب…", "Calculating…")
                // USDT quotes prefer usdtFeeHuman and fall back to feeFormatted. Other quotes show
                // an approximate fee in their own fee symbol.
                quote != null && quote.available ->
                    if (quote.payMethod == "USDT") {
                        "${quote.usdtFeeHuman ?: quote.feeFormatted} USDT"
                    } else {
                        "~ ${quote.feeFormatted} ${quote.feeSymbol}"
                    }
                else -> LocalizedText.localized("غير متوفرة", "Unavailable")
            },
        )
        if (quote?.available == true && quote.payMethod == "USDT") {
            // A null or blank total is skipped, so this row appears only with a real value.
            quote.usdtTotalDebitHuman?.takeIf { it.isNotBlank() }?.let {
                ValueCaptionPlain(LocalizedText.localized("الإجمالي المخصوم", "Total debit"), "$it USDT")
            }
        }
    }
}
