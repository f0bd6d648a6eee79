package app.wallet.ui3

import com.tallavik.wallet.api.createSellOrder
import kotlinx.coroutines.flow.update

internal suspend fun createSellOrderJob(
    viewModel: WalletViewModel,
    asset: String,
    currency: String,
    amountUsdt: Double,
    payAddress: String,
    payReference: String,
) {
    val s = viewModel.uiState
    val store = viewModel.walletStore
    // loading is raised before the network call and lowered on both the success and failure paths.
    // The old message is cleared so stale text does not stay visible while the order is created.
    s.update { it.copy(loading = true, message = null) }
    try {
        val did = store.getOrCreateDeviceId()
        val secret = store.getOrCreateDeviceSecret()
        val order = viewModel.api.createSellOrder(
            did,
            secret,
            asset,
            amountUsdt,
            payAddress,
            null,
            payReference,
            currency,
        )
        s.update {
            it.copy(
                loading = false,
                message = LocalizedText.pick(
                    "تم إنشاء طلب البيع — أرسل USDT للعنوان ثم أكّد إن لزم",
                    "Sell order created — send USDT then confirm if needed",
                    viewModel.isArabic(),
                ),
                // Replace any stale copy of this order with the fresh one
                otcOrders = it.otcOrders.filter { o -> o.id != order.id } + listOf(order),
            )
        }
    } catch (err: Exception) {
        // On failure the otcOrders list is left unchanged. The exception's message is shown if it
        // has one, otherwise a localized fallback.
        s.update {
            it.copy(
                loading = false,
                message = err.message ?: LocalizedText.pick("فشل إنشاء الطلب", "Failed to create order", viewModel.isArabic()),
            )
        }
    }
}
