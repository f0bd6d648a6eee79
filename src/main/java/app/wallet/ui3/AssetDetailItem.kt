/*
 * Draws the detail card for one token inside a lazy list: icon, name, balance, USD value and
 * change, then either Send, Receive and Copy buttons or a watch-only note, then a tappable
 * shortened address. All data arrives through the constructor, so the card shows whatever balance
 * and address the caller passed, and a null balance shows dashes. Clicks leave the card through
 * sendAction and receiveAction, through copyAddress with the clipboard, view model and state, and
 * through openExplorer with the UriHandler.
 */
package app.wallet.ui3

import app.wallet.theme.AppColors
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.QrCode
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tallavik.wallet.data.AssetBalance
import com.tallavik.wallet.data.TokenAsset
import java.util.Locale

/** Lazy item for balance detail card (composable body used by LazyListScope). */
class AssetDetailItem(
    val asset: TokenAsset,
    val balance: AssetBalance?,
    val address: String,
    val onWatch: UriHandler,
    val sendAction: () -> Unit,
    val receiveAction: () -> Unit,
    val onCopyAddress: ClipboardManager,
    val viewModel: WalletViewModel,
    val state: State<WalletUiState>,
) {
    /** Runs as the content of one lazy-list item. It draws only from the constructor values. */
    @Composable
    operator fun invoke() {
        run {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                TokenIcon(asset, 56.dp)
                Spacer(Modifier.height(12.dp))
                Text(text = asset.name, color = AppColors.TextSecondary, fontSize = 14.sp)
                // A null balance shows a dash followed by the symbol.
                Text(
                    text = (balance?.balanceFormatted ?: "—") + " " + asset.symbol,
                    color = AppColors.TextPrimary,
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Medium,
                )
                // Locale.US keeps comma grouping and a dot decimal whatever the device language,
                // so a usdValue of 1234.5 shows as $1,234.50. A missing balance or usdValue shows
                // a dash.
                Text(
                    text = balance?.usdValue?.let { "$" + String.format(Locale.US, "%,.2f", it.toDouble()) } ?: "—",
                    color = AppColors.TextSecondary,
                    fontSize = 16.sp,
                )
                // Copied into a local so the null check smart-casts it; with no change value the
                // line is left out entirely.
                val changePct = balance?.changePct
                if (changePct != null) {
                    val pct = changePct.toDouble()
                    // The + flag always prints a sign: 3.456 becomes +3.46% and -0.5 becomes
                    // -0.50%. Zero counts as a gain and shows as +0.00% in the gain colour.
                    Text(
                        text = String.format(Locale.US, "%+.2f%%", pct),
                        // green for gains, red for losses
                        color = Color(if (pct >= 0.0) 0xFF1B8A3E else 0xFFC62828),
                        fontSize = 13.sp,
                    )
                }
                Spacer(Modifier.height(20.dp))
                // Assets that cannot be sent or received get an explanatory note in place of the
                // three buttons.
                if (!asset.canSendReceive) {
                    Text(
                        text = LocalizedText.localized(
                            "أصل سعري من لومورا — للمتابعة فقط (بدون رصيد على السلسلة)",
                            "Lumora price asset — watch-only (no on-chain balance)",
                        ),
                        color = AppColors.TextSecondary,
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center,
                    )
                } else {
                    // The buttons sit centred in one row in the order Send, Receive, Copy, and
                    // only Send is drawn dark.
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        SettingsRow(
                            text = LocalizedText.localized("إرسال", "Send"),
                            dark = true,
                            icon = Icons.AutoMirrored.Filled.Send,
                            onClick = sendAction,
                        )
                        SettingsRow(
                            text = LocalizedText.localized("استقبال", "Receive"),
                            icon = Icons.Filled.QrCode,
                            onClick = receiveAction,
                        )
                        // Remembered against the four values it captures, so the same lambda is
                        // reused across recompositions until one of them changes.
                        val copyAction = remember(address, onCopyAddress, viewModel, state) {
                            { copyAddress(address, onCopyAddress, viewModel, state) }
                        }
                        SettingsRow(
                            text = LocalizedText.localized("نسخ", "Copy"),
                            icon = Icons.Filled.ContentCopy,
                            onClick = copyAction,
                        )
                    }
                }
                // A blank address, including one that is only whitespace, hides the explorer link
                // and the spacer above it.
                if (!address.isBlank()) {
                    Spacer(Modifier.height(12.dp))
                    // Keyed on every captured value, like copyAction.
                    val openAction = remember(onWatch, asset, address) {
                        { openExplorer(onWatch, asset, address) }
                    }
                    // Only the shortened form is shown, but the tap passes the full address to
                    // openExplorer.
                    Text(
                        text = shortenAddress(address),
                        modifier = Modifier.clickable(onClick = openAction),
                        color = AppColors.TextSecondary,
                        fontSize = 12.sp,
                    )
                }
            }
        }
    }
}
