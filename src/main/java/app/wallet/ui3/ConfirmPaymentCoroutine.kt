/*
 * Marks an order paid on the server, sending this device's id and secret with the given reference.
 * The loading flag is raised before the call and cleared on both success and failure, each time
 * with a localized or server message.
 */
package app.wallet.ui3

import kotlinx.coroutines.flow.update

internal suspend fun confirmPayment(viewModel: WalletViewModel, orderId: String, refValue: String) {
    viewModel.uiState.update { it.copy(loading = true, message = null) }
    try {
        val deviceId = viewModel.walletStore.getOrCreateDeviceId()
        val secret = viewModel.walletStore.getOrCreateDeviceSecret()
        val order = viewModel.api.markOrderPaid(orderId, deviceId, secret, refValue)
        // Only the list entry whose id matches the returned order is replaced. If none match, the
        // list stays as it was.
        viewModel.uiState.update {
            it.copy(
                loading = false,
                message = LocalizedText.pick(
                    "تم استلام تأكيد الدفع",
                    "Payment confirmation received",
                    viewModel.isArabic(),
                ),
                otcOrders = it.otcOrders.map { current -> if (current.id == order.id) order else current },
            )
        }
    } catch (e: Exception) {
        // The exception's own message is shown as is; the localized fallback appears only when
        // that message is null.
        viewModel.uiState.update {
            it.copy(
                loading = false,
                message = e.message ?: LocalizedText.pick("فشل التأكيد", "Confirmation failed", viewModel.isArabic()),
            )
        }
    }
}
