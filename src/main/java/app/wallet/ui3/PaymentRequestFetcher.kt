/*
 * Loads a payment request by id while toggling the shared loading flag in the UI state, and
 * reports a failure as a UI message instead of throwing.
 */
package app.wallet.ui3

import com.tallavik.wallet.api.ApiPaymentRequest
import kotlinx.coroutines.flow.update

/**
 * Loading is cleared on both paths, and the result is null on any failure.
 */
internal suspend fun WalletViewModel.fetchPaymentRequest(requestId: String): ApiPaymentRequest? {
    val viewModel = this
    return try {
        // Clearing the message hides any earlier error while this load runs.
        viewModel.uiState.update { it.copy(loading = true, message = null) }
        val request = viewModel.api.getPaymentRequest(requestId)
        viewModel.uiState.update { it.copy(loading = false) }
        request
    } catch (e: Exception) {
        // The exception's own message wins, and only a message-less exception gets the localized
        // not-found text.
        viewModel.uiState.update {
            it.copy(
                loading = false,
                message = e.message ?: LocalizedText.pick("طلب غير موجود", "Request not found", viewModel.isArabic()),
            )
        }
        null
    }
}
