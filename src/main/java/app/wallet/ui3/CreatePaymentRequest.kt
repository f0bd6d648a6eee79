/*
 * Creates a payment request through the wallet API for this device. While the call runs, the UI
 * state shows loading. Afterwards it shows a localized result message and passes the created
 * request to the callback, or null on failure.
 */
package app.wallet.ui3

import com.tallavik.wallet.api.ApiPaymentRequest
import kotlinx.coroutines.flow.update

suspend fun createPaymentRequest(
    viewModel: WalletViewModel,
    asset: String,
    amount: String,
    recipient: String,
    note: String,
    reference: String,
    onCreated: (ApiPaymentRequest?) -> Unit,
) {
    val store = viewModel.walletStore
    val api = viewModel.api
    val ui = viewModel.uiState
    try {
        // Clearing message drops any earlier status, so only this call's outcome is shown.
        ui.update { it.copy(loading = true, message = null) }
        val deviceId = store.getOrCreateDeviceId()
        val deviceSecret = store.getOrCreateDeviceSecret()
        // The amount goes to the API as raw text; nothing here parses or checks it.
        val request = api.createPaymentRequest(
            deviceId = deviceId,
            deviceSecret = deviceSecret,
            asset = asset,
            amountText = amount,
            recipient = recipient,
            note = note,
            reference = reference,
        )
        ui.update { it.copy(loading = false, message = LocalizedText.pick("تم إنشاء رابط الدفع", "Payment link created", viewModel.isArabic())) }
        onCreated(request)
    } catch (e: Exception) {
        // An exception's own message is shown as is; the localized text is used only when that
        // message is null.
        ui.update { it.copy(loading = false, message = e.message ?: LocalizedText.pick("فشل إنشاء الطلب", "Failed to create request", viewModel.isArabic())) }
        onCreated(null)
    }
}
