/*
 * Creates a buy order from the device id, device secret and a payout address, then reports the
 * result through the view model's UI state. The wallet flag picks the address source: the stored
 * TRON address, or the trimmed address the user typed. Loading is set before the call and cleared
 * on both the success and the failure path.
 */
package app.wallet.ui3

import com.tallavik.wallet.api.createBuyOrder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class CreateBuyOrderCoroutine(
    private val viewModel: WalletViewModel,
    private val isTronWallet: Boolean,
    private val usdtAddress: String?,
    private val tokenSymbol: String,
    private val paymentMethod: String,
    private val minAmount: Double?,
    private val maxAmount: Double?,
) {
    suspend fun CoroutineScope.invoke() {
        viewModel.uiState.update { it.copy(loading = true, message = null) }
        try {
            val v2 = viewModel.walletStore.getOrCreateDeviceId()
            val v0 = viewModel.walletStore.getOrCreateDeviceSecret()
            val v5: String
            if (isTronWallet) {
                v5 = viewModel.walletStore.tronAddress
                    ?: error(LocalizedText.pick("لا يوجد عنوان TRON للمحفظة", "No TRON wallet address", viewModel.isArabic()))
            } else {
                // A null or whitespace-only typed address ends up blank and stops the call below;
                // for example "  " trims to "" and raises the enter-address error.
                v5 = usdtAddress?.trim() ?: ""
                if (v5.isBlank()) {
                    error(LocalizedText.pick("أدخل عنوان USDT TRON", "Enter USDT TRON address", viewModel.isArabic()))
                }
            }
            // The last argument records where the address came from: "tallavik" for the wallet's
            // own, "external" for a typed one.
            val order = viewModel.api.createBuyOrder(v2, v0, tokenSymbol, paymentMethod, minAmount, maxAmount, v5, if (isTronWallet) "tallavik" else "external")
            viewModel.uiState.update { state ->
                val msg = LocalizedText.pick("تم إنشاء طلب الشراء — ادفع إلى الرقم الظاهر ثم أكّد", "Buy order created — pay the shown account then confirm", viewModel.isArabic())
                val orders = listOf(order)
                state.copy(
                    loading = false,
                    message = msg,
                    otcOrders = state.otcOrders.filter { it.id != order.id } + orders,
                )
            }
        } catch (e: Exception) {
            viewModel.uiState.update {
                // Errors raised by error() above carry the localized text, so that text is what
                // the user sees; the generic failure text is used only when an exception has no
                // message.
                val msgUpdate = e.message
                    ?: LocalizedText.pick("فشل إنشاء الطلب", "Failed to create order", viewModel.isArabic())
                it.copy(loading = false, message = msgUpdate)
            }
        }
    }
}
