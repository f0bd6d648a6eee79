/*
 * Syncs the token catalog in two stages, first from cache and then from the network. The count is
 * published after each stage, and catalogSyncing is cleared only in the final update.
 */
package app.wallet.ui3

import com.tallavik.wallet.data.TokenCatalog
import kotlinx.coroutines.flow.update

internal suspend fun syncTokenCatalog(
    viewModel: WalletViewModel,
    silent: Boolean
) {
    viewModel.uiState.update { it.copy(catalogSyncing = true) }
    // Cache load errors are ignored, so the network sync still runs.
    runCatching { viewModel.catalogRepository.loadCacheIntoCatalog() }
    viewModel.uiState.update {
        it.copy(catalogCount = TokenCatalog.marketCount())
    }

    // A failed sync counts as zero added, so no update message is shown.
    val added = runCatching { viewModel.catalogRepository.syncIntoCatalog() }.getOrDefault(0)
    viewModel.uiState.update {
        val marketCount = TokenCatalog.marketCount()
        // catalogCount takes the larger of the two values; for example, 40 markets and 55 added
        // gives 55.
        it.copy(
            catalogCount = maxOf(marketCount, added),
            message = if (!silent && added > 0) {
                LocalizedText.pick(
                    "تم تحديث كتالوج نيمبس: $added عملة",
                    "Nimbus catalog updated: $added assets",
                    viewModel.isArabic()
                )
            } else {
                it.message
            },
            catalogSyncing = false
        )
    }
}
