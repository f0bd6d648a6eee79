/*
 * Shows the security code step before a transaction is broadcast: a caption, a ContactSheet given
 * the typed length and maxLength, and a ContactItem with digit, delete and confirm callbacks.
 * inputState is the only place the typed code is held. Digits and confirmation go through the view
 * model, while delete trims the last character here.
 */
package app.wallet.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.theme.AppTheme

class BroadcastConfirmContent(
    private val maxLength: Int,
    private val viewModel: WalletViewModel,
    private val inputState: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            val lbl = LocalizedText.text("تأكيد أمني قبل بث المعاملة", "Security confirmation before broadcast")
            Text(lbl, color = AppTheme.secondaryText, fontSize = 13.sp)
            Spacer(Modifier.height(16.dp))
            ContactSheet(inputState.value.length, maxLength)
            Spacer(Modifier.height(16.dp))
            // The last argument becomes true once the length reaches maxLength, for example 6 of
            // 6.
            ContactItem(
                { digit -> viewModel.appendSecurityDigit(digit, maxLength, inputState) },
                { inputState.value = inputState.value.dropLast(1) },
                { viewModel.confirmSecurityInput(maxLength, inputState) },
                inputState.value.length >= maxLength,
            )
        }
    }
}
