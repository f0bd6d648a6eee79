/*
 * Lays out the PIN confirmation shown before a transaction is broadcast: a prompt, an optional
 * step label from the UI state, PIN dots, a spinner while busy, and a keypad. The mode value is
 * both the total dot count and the digit count needed to enable confirm. The pin state object is
 * shared with the three keypad actions, which also receive mode, viewModel and busy.
 */
package app.wallet.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.WalletUiState
import app.wallet.WalletViewModel

/** Pre-broadcast security confirmation — PIN dots, a loader while busy, and the PIN keypad. */
@Composable
private fun SecurityConfirmationSection(
    mode: Int,
    busy: Boolean,
    viewModel: WalletViewModel,
    info: State<WalletUiState>,
    pin: MutableState<String>,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TextComposable(
            LocalizedText.current(
                "تأكيد أمني قبل بث المعاملة",
                "Security confirmation before broadcast",
            ),
            color = AppColors.textSecondary,
            fontSize = 13.sp,
        )

        // The label is read from the observed state, so a change recomposes this section; a null
        // or blank label skips the text and its spacer.
        val step = info.value.energyStepLabel
        if (!step.isNullOrBlank()) {
            Spacer(Modifier.height(8.dp))
            TextComposable(step, color = AppColors.textPrimary, fontSize = 13.sp, fontWeight = y1.k_2.b0)
        }

        Spacer(Modifier.height(16.dp))

        // PIN dots.
        val filledCount = pin.value.length
        // Filled dots equal the characters typed so far, out of mode dots in total.
        PinDots(filled = filledCount, total = mode)

        Spacer(Modifier.height(16.dp))

        if (busy) {
            // Show a thin loader while busy.
            CircularProgressIndicator(
                modifier = Modifier.size(28.dp),
                color = AppColors.textPrimary,
                strokeWidth = 2.dp,
            )
            Spacer(Modifier.height(12.dp))
        }

        // Each action is rebuilt when busy changes, so it holds the current busy value; pin goes
        // in as the state object, not a copy of its text.
        val onTapDigit = androidx.compose.runtime.remember(busy, viewModel) {
            PinDigitAppender(mode, 1, viewModel, pin, busy)
        }
        // Keyed on busy only, since this action takes no viewModel.
        val onTap = androidx.compose.runtime.remember(busy) {
            InputTrimOrLegalAction(busy, pin, 1)
        }
        val onTapConfirm = androidx.compose.runtime.remember(busy, viewModel) {
            ValueCheckAction(mode, 1, viewModel, pin, busy)
        }
        // Confirm is enabled only when not busy and at least mode digits are typed, so mode 6 with
        // 5 digits keeps it off.
        Keypad(onTapDigit, onTap, onTapConfirm, !busy && pin.value.length >= mode)
    }
}
