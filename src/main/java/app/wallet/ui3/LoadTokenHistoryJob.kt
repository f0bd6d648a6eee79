package app.wallet.ui3

import com.tallavik.wallet.data.TokenAsset
import kotlinx.coroutines.flow.update

class LoadTokenHistoryJob(
    private val viewModel: WalletViewModel,
    private val asset: TokenAsset,
    private val address: String,
) {
    suspend fun run() {
        // Marking this token before loading lets the later check tell whether this load is still
        // the selected one.
        viewModel.uiState.update {
            it.copy(
                assetHistoryLoading = true,
                assetHistoryTokenId = asset.id,
                assetHistory = emptyList()
            )
        }
        // A failed load shows an empty history instead of an error.
        val history = runCatching {
            viewModel.txHistory.loadRecent(asset, address)
        }.getOrDefault(emptyList())
        // Drop the result if another token was selected while loading.
        viewModel.uiState.update { current ->
            if (current.assetHistoryTokenId == asset.id) {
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
