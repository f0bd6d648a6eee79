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
        val v2 = withContext(Dispatchers.IO, VerifyPinJob(viewModel, pin))
        when (v2) {
            is PinVerifyResult.Ok -> {
                // Both pending actions are read before the update clears them; reading them
                // afterwards would always give null.
                val v0 = viewModel.state.value.pendingSend
                val v1 = viewModel.state.value.pendingSwap
                viewModel.state.update {
                    it.copy(
                        pinChecking = false,
                        message = null,
                        pendingSend = null,
                        pendingSwap = null,
                        pinDialogVisible = false,
                    )
                }
                // Resume the action that was waiting for the PIN.
                if (v0 != null) {
                    // A pending send wins over a pending swap. Each is launched in viewModelScope,
                    // so it is not bound to this coroutine.
                    viewModel.viewModelScope.launch(block = SendAssetJob(viewModel, v0.asset, v0.to, v0.amount, v0.feePayMethod))
                } else if (v1 != null) {
                    viewModel.viewModelScope.launch(block = SwapJob(viewModel, v1))
                }
            }
            is PinVerifyResult.Wrong -> {
                // A wrong PIN keeps the dialog and the pending action, so the user can retry.
                viewModel.state.update {
                    it.copy(
                        pinChecking = false,
                        message = localized("PIN غير صحيح", "Incorrect PIN", viewModel.isArabic()),
                    )
                }
            }
            is PinVerifyResult.Locked -> {
                // Whole seconds, rounded down but never below 1. For example, 500 ms shows 1s and
                // 2500 ms shows 2s.
                val s = (v2.retryAfterMs / 1000).coerceAtLeast(1L)
                viewModel.state.update {
                    it.copy(
                        pinChecking = false,
                        message = localized("محاولات كثيرة — انتظر ${s}ث", "Too many attempts — wait ${s}s", viewModel.isArabic()),
                    )
                }
            }
        }
    }
}
