/*
 * Click handler whose effect on shared state depends on mode. Mode 0 clears a boolean flag and the
 * name, and mode 1 copies the active wallet's name out of a WalletUiState. Other modes take a
 * TokenAsset from source, pass the previous asset to SwapUiUtils.onAssetSelected and then store
 * the new one. Each branch sets loadingState last.
 */
package app.wallet.ui3

import androidx.compose.runtime.MutableState
import app.ui.util.SwapUiUtils
import app.wallet.ui.WalletUtils
import com.tallavik.wallet.data.TokenAsset

/** Click handler whose action is chosen by [mode]. */
internal class WalletSelectionAction(
    private val source: MutableState<Any?>,
    private val nameState: MutableState<Any?>,
    private val loadingState: MutableState<Any?>,
    private val mode: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                WalletUtils.setBooleanState(source, false)
                nameState.value = ""; loadingState.value = true
            }
            1 -> {
                val state = source.value as WalletUiState
                // If no wallet matches activeWalletId, the name becomes empty.
                nameState.value = state.wallets.firstOrNull { it.id == state.activeWalletId }?.name ?: ""
                loadingState.value = true
            }
            else -> {
                val asset: TokenAsset = source.value as TokenAsset
                SwapUiUtils.onAssetSelected(source, nameState, nameState.value as TokenAsset)
                nameState.value = asset; loadingState.value = ""
            }
        }
        return Unit
    }
}
