/*
 * Defines a callable object whose asset selection, recipient edit and amount edit all write the
 * same value holder and clear the error holder. A lazy-list helper in the same file renders the
 * activity feed held in the UI state.
 */
package app.wallet.ui3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.wallet.send.applyAssetSelection
import com.tallavik.wallet.data.TokenAsset

private class TransferFormCallbacks(
    private val valueHolder: MutableState<String>,
    private val errorHolder: MutableState<String?>,
) : (TokenAsset) -> Unit {
    override fun invoke(asset: TokenAsset) {
        applyAssetSelection(valueHolder, errorHolder, asset)
    }

    fun onRecipientChange(value: String) {
        // Surrounding spaces are dropped, so " abc " is stored as "abc".
        valueHolder.value = value.trim()
        errorHolder.value = null
    }

    /**
     * For example "1,5 ETH" becomes "1,5". Separators are not counted, so "1..2" also passes.
     */
    fun onAmountChange(value: String) {
        // Keep only digits and decimal separators
        valueHolder.value = value.filter { it.isDigit() || it == '.' || it == ',' }
        errorHolder.value = null
    }
}

private fun LazyListScope.assetFeedItems(
    stateHolder: MutableState<WalletUiState>,
    selectedItem: MutableState<AssetFeedItemUi?>,
) {
    // The feed is read once from the current state value while this list is being built.
    val feed = stateHolder.value.activityFeed
    // The key joins title and date, so two items with the same pair would collide.
    items(
        feed,
        key = { "${it.title}-${it.date}" },
    ) { item ->
        AssetFeedItem(item = item, selectedItem = selectedItem)
    }
}
