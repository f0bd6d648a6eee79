package app.wallet.ui3

import com.tallavik.wallet.data.TokenAsset
import kotlinx.coroutines.flow.update

class LoadTokenHistoryJob(
    private val viewModel: WalletViewModel,
    private val asset: TokenAsset,
    private val address: String,
    private val network: String
) {
    suspend fun run() {
        // Marking this address before loading lets the later check tell whether this load is still
        // the selected one.
        viewModel._state.update {
            it.copy(
                assetHistoryLoading = true,
                assetHistoryTokenId = address,
                assetHistory = emptyList()
            )
        }
        // A failed load shows an empty history instead of an error.
        val history = runCatching {
            viewModel.txHistory.loadRecent(asset, network)
        }.getOrDefault(emptyList())
        // Drop the result if another token was selected while loading.
        viewModel._state.update { current ->
            if (current.assetHistoryTokenId == address) {
                current.copy(
                    assetHistoryLoading = false,
                    assetHistory = history
                )
            } else {
                current
            }
        }
    }
}
