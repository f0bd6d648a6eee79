/*
 * Lays out the OTC order details sheet as one padded column: a title, the status badge,
 * label/value rows built from the order, an optional status banner and an optional action button.
 * Each label is chosen by the arabic flag, as an Arabic string or its English counterpart. An
 * optional row appears only when its source is non-null and, for text fields, not blank. Tapping
 * the pay-to or deposit address row passes its value to clipboard.
 */
package app.wallet.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tallavik.wallet.api.ApiOtcOrder
import com.tallavik.wallet.api.ApiPaymentMethod

/** Content of the OTC order details bottom sheet. */
class OrderDetailsSheetContent(
    private val arabic: Boolean,
    private val statusInfo: OrderStatusInfo,
    private val order: ApiOtcOrder,
    private val paymentMethod: ApiPaymentMethod?,
    private val showSentButton: Boolean,
    private val onSentClick: () -> Unit,
    private val clipboard: (String) -> Unit,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // navigationBarsPadding keeps the bottom rows above the system navigation bar. The 20 dp
        // bottom padding is added on top of it.
        Column(
            Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 20.dp)
                .padding(bottom = 20.dp)
        ) {
            Text(
                text = if (arabic) "\u062a\u0641\u0627\u0635\u064a\u0644 \u0627\u0644\u0637\u0644\u0628" else "Request details",
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(12.dp))
            OrderStatusBadge(statusInfo)
            Spacer(Modifier.height(14.dp))
            // The side shows Buy only when it is exactly "buy". Any other value, including a
            // different casing, shows Sell.
            DetailRow(
                if (arabic) "\u0627\u0644\u0646\u0648\u0639" else "Side",
                if (order.side == "buy") (if (arabic) "\u0634\u0631\u0627\u0621" else "Buy") else (if (arabic) "\u0628\u064a\u0639" else "Sell")
            )
            DetailRow("USDT", formatAmount(order.usdtAmount))
            DetailRow(
                if (arabic) "\u0627\u0644\u0645\u0628\u0644\u063a \u0627\u0644\u0645\u062d\u0644\u064a" else "Local amount",
                "${formatAmount(order.fiatAmount)} ${order.fiatCurrency}"
            )

            // The rate row is skipped when rateUsed is zero or negative. For example, a rate of
            // 50.0 reads as 1 USDT = the formatted 50 followed by the fiat currency.
            if (order.rateUsed > 0.0) {
                DetailRow(
                    if (arabic) "\u0627\u0644\u0633\u0639\u0631" else "Rate",
                    "1 USDT = ${formatAmount(order.rateUsed)} ${order.fiatCurrency}"
                )
            }

            // With a null payment method, the Method row is left out. Otherwise the name is taken
            // in the language picked by arabic.
            paymentMethod?.let { method ->
                val name = if (arabic) method.nameAr else method.nameEn
                DetailRow(if (arabic) "\u0627\u0644\u0648\u0633\u064a\u0644\u0629" else "Method", name)
            }

            // takeIf turns a blank snapshot into null, so an empty account produces no row at all.
            // Tapping the row copies the exact account string through clipboard.
            order.receiveAccountSnapshot?.takeIf { !it.isBlank() }?.let { account ->
                DetailRow(
                    if (arabic) "\u0631\u0642\u0645 \u0627\u0644\u062a\u062d\u0648\u064a\u0644" else "Pay to",
                    account,
                    onClick = { clipboard(account) }
                )
            }

            order.depositUsdtAddress?.takeIf { !it.isBlank() }?.let { address ->
                DetailRow(
                    if (arabic) "\u0639\u0646\u0648\u0627\u0646 \u0627\u0644\u0625\u064a\u062f\u0627\u0639" else "Deposit address",
                    address,
                    onClick = { clipboard(address) }
                )
            }

            // This row has no onClick, unlike the pay-to and deposit rows, so the receive address
            // is not copied on tap.
            order.payoutUsdtAddress?.takeIf { !it.isBlank() }?.let { address ->
                DetailRow(if (arabic) "\u0639\u0646\u0648\u0627\u0646 \u0627\u0644\u0627\u0633\u062a\u0644\u0627\u0645" else "Receive address", address)
            }

            // The Status and Date rows are always shown. The label comes from statusInfo, the same
            // object that feeds the badge and the banner.
            DetailRow(if (arabic) "\u0627\u0644\u062d\u0627\u0644\u0629" else "Status", statusInfo.label)
            DetailRow(if (arabic) "\u0627\u0644\u062a\u0627\u0631\u064a\u062e" else "Date", formatDate(order.createdAt))

            // The banner appears only when statusInfo.banner is non-null. Its background, icon and
            // colours all come from statusInfo.
            statusInfo.banner?.let { banner ->
                Spacer(Modifier.height(8.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(10.dp))
                        .background(statusInfo.bannerBg)
                        .padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        statusInfo.icon,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = statusInfo.color
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(banner, color = statusInfo.color, fontSize = 13.sp)
                }
            }

            // The button text depends on side: a buy order confirms a local payment was sent, and
            // any other side confirms USDT was sent. The click goes unchanged to onSentClick.
            if (showSentButton) {
                Spacer(Modifier.height(14.dp))
                OrderActionButton(
                    text = if (order.side == "buy") {
                        if (arabic) "\u062a\u0645 \u0625\u0631\u0633\u0627\u0644 \u0627\u0644\u062f\u0641\u0639 \u0627\u0644\u0645\u062d\u0644\u064a" else "I sent local payment"
                    } else {
                        if (arabic) "\u062a\u0645 \u0625\u0631\u0633\u0627\u0644 USDT" else "I sent USDT"
                    },
                    onClick = onSentClick
                )
            }
        }
    }
}
