package app.wallet.ui3

import app.wallet.WalletViewModel
import com.tallavik.wallet.api.ApiPaymentRequest
import kotlinx.coroutines.flow.update

/**
 * Loading is cleared on both paths, and onResult receives null on any failure, so callers never
 * wait without a result.
 */
private suspend fun fetchPaymentRequest(
    viewModel: WalletViewModel,
    requestId: String,
    onResult: (ApiPaymentRequest?) -> Unit,
) {
    try {
        viewModel.state.update { it.copy(loading = true, error = null) }
        val request = viewModel.api.getPaymentRequest(requestId)
        viewModel.state.update { it.copy(loading = false) }
        onResult(request)
    } catch (e: Exception) {
        // The localized fallback shows only when the exception carries no message.
        viewModel.state.update {
            it.copy(
                loading = false,
                error = e.message ?: LocalizedText.pick("طلب غير موجود", "Request not found", viewModel.isArabic()),
            )
        }
        onResult(null)
    }
}
