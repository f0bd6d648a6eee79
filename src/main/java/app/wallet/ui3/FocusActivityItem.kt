/*
 * Opens an activity feed item by id: it refreshes the feed, selects the matching item if one
 * exists, and then clears the UI state's pending feed id.
 */
package app.wallet.ui3

import androidx.compose.runtime.MutableState
import com.tallavik.wallet.notify.ActivityFeedItem
import kotlinx.coroutines.flow.update

/**
 * Selects the activity feed item with the given id and clears any pending feed id.
 */
internal class FocusActivityItem(
    private val viewModel: WalletViewModel,
    private val activityId: String?,
    private val selectedItem: MutableState<ActivityFeedItem?>,
) {
    fun focus() {
        // A blank id is treated the same as a null id, and both end the call before the feed
        // refresh.
        val target = activityId?.let { id ->
            if (id.isBlank()) null else id
        }
        if (target == null) return
        viewModel.refreshActivity()
        // The lookup reads the state right after refreshActivity; if no item matches, the current
        // selection stays unchanged.
        val found = viewModel.uiState.value.activityFeed.firstOrNull { it.id == target }
        if (found != null) {
            selectedItem.value = found
        }
        val ui = viewModel.uiState
        // The pending id is cleared whether or not a matching item was found.
        if (ui.value.pendingFeedId != null) {
            ui.update { it.copy(pendingFeedId = null) }
        }
    }
}
