package app.wallet.ui3

import kotlinx.coroutines.flow.update

private suspend fun confirmPayment(viewModel: WalletViewModel, orderId: String, refValue: String) {
    // Shows loading and clears any old message before the network call.
    viewModel.state.update { it.copy(loading = true, message = null) }
    try {
        val deviceId = viewModel.store.getOrCreateDeviceId()
        val secret = viewModel.store.getOrCreateDeviceSecret()
        val order = viewModel.api.markOrderPaid(orderId, deviceId, secret, refValue)
        viewModel.state.update {
            it.copy(
                loading = false,
                message = localizedText(
                    "تم استلام تأكيد الدفع",
                    "Payment confirmation received",
                    viewModel.currentLanguage(),
                ),
                otcOrders = it.otcOrders.map { current -> if (current.id == order.id) order else current },
            )
        }
    } catch (e: Exception) {
        // Any exception ends loading; its message is shown, or a localized fallback when it has
        // none.
        viewModel.state.update {
            it.copy(
                loading = false,
                message = e.message ?: localizedText("فشل التأكيد", "Confirmation failed", viewModel.currentLanguage()),
            )
        }
    }
}
