/*
 * Adds transaction rows to a lazy list: at most 120 activity entries keyed by hash, an overflow
 * item when the list is longer, and, for an empty list, a token item built from label and
 * showContractInput.
 */
package app.wallet.ui3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.tallavik.wallet.data.TokenActivity

private fun LazyListScope.TransactionListContent(
    activity: List<TokenActivity>,
    viewModel: WalletViewModel,
    label: String,
    showContractInput: MutableState<Boolean>,
) {
    // Only the first 120 entries are rendered as rows
    val coins = activity.take(120)
    // Lazy list keys must be unique, so each hash may appear only once among the rows taken.
    items(coins, key = { it.hash }) { item ->
        SwapInfoItemContent(item, viewModel)
    }
    if (activity.size > 120) {
        item {
            TransactionListOverflow(activity)
        }
    }
    if (activity.isEmpty()) {
        item {
            TokenListItem(label, showContractInput)
        }
    }
}
