/*
 * Adds one AssetPickerRow per asset to a lazy list and hands every shared state holder through
 * unchanged.
 */
package app.wallet.ui3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.tallavik.wallet.data.TokenAsset

private fun LazyListScope.assetPickerItems(
    assets: List<TokenAsset>,
    viewModel: WalletViewModel,
    onSelect: (TokenAsset) -> Unit,
    uiState: MutableState<WalletUiState>,
    selectedAsset: MutableState<TokenAsset?>,
    showDetails: MutableState<Boolean>,
) {
    // Lazy list keys must be unique, so two assets with the same id would fail at composition.
    items(assets, key = { it.id }) { asset ->
        AssetPickerRow(asset, viewModel, onSelect, uiState, selectedAsset, showDetails)
    }
}
