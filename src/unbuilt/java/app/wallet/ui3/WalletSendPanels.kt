/*
 * Shows a confirmation step before a token send goes out. It displays the asset and recipient and
 * a summary card with the amount, memo and fee details. A note appears when the fee is paid in
 * USDT. A fixed warning says the transaction cannot be reversed. The caller passes the shared
 * MutableState flag `showConfirm`, and both buttons clear it. Confirm also hands the asset, amount
 * and memo to `viewModel.requestSendPin`. Cancel does nothing else.
 */
package app.wallet.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ManageSearch
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tallavik.wallet.data.StoredWallet
import com.tallavik.wallet.data.TokenAsset
import app.wallet.LocalizedText

/**
 * Reads asset, amount, memo and uiState through State holders, so the panel recomposes when they
 * change. Recipient is a plain String and changes only when the caller passes a new one.
 */
@Composable
fun SendConfirmPanel(
    viewModel: WalletViewModel,
    asset: State<TokenAsset>,
    recipient: String,
    amount: MutableState<String>,
    memo: MutableState<String>,
    uiState: State<WalletUiState>,
    showConfirm: MutableState<Boolean>
) {
    Column(modifier = Modifier.padding(20.dp)) {
        Text(
            LocalizedText.localized("تأكيد الإرسال", "Confirm send"),
            color = InkText,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            BrandTokenMark(asset = asset.value, size = 40)
            Spacer(modifier = Modifier.width(12.dp))
            Column {
                // Uses `toString()` on the symbol, so it does not depend on the symbol's declared
                // type.
                Text(asset.value.symbol.toString(), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                Text(
                    recipient,
                    color = GhostText,
                    fontSize = 13.sp
                )
            }
        }
        Spacer(modifier = Modifier.height(14.dp))
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = Color(0xFFF7F7F5))
        ) {
            // Receives the same holders as this panel, so the summary and the confirm button read
            // the same amount, memo and fee state.
            SendSummaryDetails(viewModel, recipient, amount, memo, asset, uiState)
        }
        // A null `sendFee` makes both comparisons false. For example, payMethod "USDT" with
        // available false hides the note, and "USDT" with available true shows it.
        val twoStepNote = uiState.value.sendFee?.payMethod == "USDT" && uiState.value.sendFee?.available == true
        if (twoStepNote) {
            Text(
                LocalizedText.localized(
                    "توقيعان: دفع طاقة ثم تحويل USDT.",
                    "Two signatures: energy fee, then USDT transfer."
                ),
                modifier = Modifier.padding(top = 10.dp),
                color = GhostText,
                fontSize = 12.sp
            )
        }
        Row(modifier = Modifier.padding(top = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(
                Icons.Outlined.WarningAmber,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = Color(0xFFB00020)
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                LocalizedText.localized("معاملات البلوكشين لا يمكن التراجع عنها.", "Blockchain transactions cannot be reversed."),
                color = Color(0xFFB00020),
                fontSize = 12.sp
            )
        }
        Spacer(modifier = Modifier.height(18.dp))
        // Reading `sendFee` into a local lets the null check below smart-cast `fee`, so
        // `fee.available` can be read directly.
        val fee = uiState.value.sendFee
        // The button is enabled only when a fee exists and is available, and no send or fee lookup
        // is running. For example, `sendFeeLoading` = true keeps it disabled even when a fee is
        // already present. The click closes the panel first, then passes the values of asset,
        // amount and memo as they are at click time.
        PrimaryButton(
            text = LocalizedText.localized("تأكيد — إدخال PIN", "Confirm — enter PIN"),
            modifier = Modifier.fillMaxWidth(),
            enabled = fee != null && fee.available && !uiState.value.sending && !uiState.value.sendFeeLoading,
            onClick = {
                showConfirm.value = false
                viewModel.requestSendPin(asset.value, amount.value, memo.value)
            }
        )
        // Only hides the panel. Amount and memo keep their values for the next try.
        TextButton(
            onClick = { showConfirm.value = false },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(LocalizedText.localized("إلغاء", "Cancel"))
        }
    }
}
