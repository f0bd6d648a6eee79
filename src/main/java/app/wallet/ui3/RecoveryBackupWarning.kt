/*
 * Shows a backup warning, PIN dots and a keypad that build a PIN in the caller-owned pin state and
 * pass it to viewModel.deleteWalletWithPin. The PIN is submitted automatically when its last digit
 * is typed, or with the confirm key. When deleteWalletWithPin returns false, pinError is set and
 * pin is emptied so entry starts over. Because both states are passed in, they survive
 * recomposition and the caller can read them.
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
import app.wallet.theme.AppColors

object RecoveryBackupWarning {

    @Composable
    operator fun invoke(
        pinLength: Int,
        viewModel: WalletViewModel,
        pin: MutableState<String>,
        pinError: MutableState<Boolean>
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                LocalizedText.localized(
                    "تأكد أن عبارة الاسترداد محفوظة. الحذف نهائي من هذا الجهاز.",
                    "Make sure the recovery phrase is backed up. Deletion is permanent on this device."
                ),
                color = AppColors.TextSecondary,
                fontSize = 13.sp
            )
            Spacer(Modifier.height(16.dp))
            // Gets the typed count and the required count, for example 3 and 6.
            PinDots(pin.value.length, pinLength)
            Spacer(Modifier.height(16.dp))
            // Confirm is enabled only at full length, and a failed try empties the PIN, which
            // disables confirm again.
            Keypad(
                onDigit = { digit ->
                    if (pin.value.length < pinLength) {
                        pin.value += digit
                        // A new digit hides the error left by the previous failed attempt.
                        pinError.value = false
                        // Submit automatically once the PIN is complete
                        if (pin.value.length == pinLength && !viewModel.deleteWalletWithPin(pin.value)) {
                            pinError.value = true
                            pin.value = ""
                        }
                    }
                },
                onDelete = { pin.value = pin.value.dropLast(1) },
                onConfirm = {
                    if (!viewModel.deleteWalletWithPin(pin.value)) {
                        // Handles failure the same way as the automatic submit: it flags the error
                        // and restarts entry.
                        pinError.value = true
                        pin.value = ""
                    }
                },
                enabled = pin.value.length >= pinLength
            )
        }
    }
}
