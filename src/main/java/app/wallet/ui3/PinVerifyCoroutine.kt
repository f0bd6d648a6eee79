package app.wallet.ui3

import androidx.lifecycle.viewModelScope
import com.tallavik.wallet.data.PinVerifyResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PinVerifyCoroutine(private val viewModel: WalletViewModel, private val pin: String) {

    suspend fun CoroutineScope.invoke() {
        // Verification runs on the IO dispatcher; the state updates below run back on the caller's
        // context.
        val v2 = withContext(Dispatchers.IO) { viewModel.walletStore.verifyPin(pin) }
        when (v2) {
            is PinVerifyResult.Ok -> {
                // The pending send is read before the update clears it; reading it afterwards would
                // always give null. A pending swap is left to the swap screen.
                val v0 = viewModel.uiState.value.pendingSend
                viewModel.uiState.update {
                    it.copy(
                        pinBusy = false,
                        message = null,
                        pendingSend = null,
                        requirePinConfirm = false,
                    )
                }
                // Resume the send that was waiting for the PIN. It is launched in viewModelScope,
                // so it is not bound to this coroutine.
                if (v0 != null) {
                    viewModel.viewModelScope.launch { viewModel.sendAsset(v0.asset, v0.to, v0.amount, v0.feePayMethod) }
                }
            }
            is PinVerifyResult.Wrong -> {
                // A wrong PIN keeps the dialog and the pending action, so the user can retry.
                viewModel.uiState.update {
                    it.copy(
                        pinBusy = false,
                        message = LocalizedText.pick("PIN غير صحيح", "Incorrect PIN", viewModel.isArabic()),
                    )
                }
            }
            is PinVerifyResult.Locked -> {
                // Whole seconds, rounded down but never below 1. For example, 500 ms shows 1s and
                // 2500 ms shows 2s.
                val s = (v2.retryAfterMs / 1000).coerceAtLeast(1L)
                viewModel.uiState.update {
                    it.copy(
                        pinBusy = false,
                        message = LocalizedText.pick("محاولات كثيرة — انتظر ${s}ث", "Too many attempts — wait ${s}s", viewModel.isArabic()),
                    )
                }
            }
        }
    }
}
