/*
 * Loads one page of community posts into the view model's UI state, either replacing the list or
 * appending to it. After setting the loading flag it gets the device id and secret from
 * walletStore, fetches the optional profile and notifications around the required feed, and merges
 * everything in one state update. A failure in the id, secret or feed calls clears the flag and
 * shows a message.
 */
package app.wallet.ui3

import kotlinx.coroutines.flow.update

class LoadCommunityFeedJob(
    private val viewModel: WalletViewModel,
    private val ownerId: String?,
    private val refresh: Boolean
) {
    suspend fun run() {
        viewModel.uiState.update { s ->
            s.copy(communityLoading = true)
        }
        try {
            val deviceId = viewModel.walletStore.getOrCreateDeviceId()
            val secret = viewModel.walletStore.getOrCreateDeviceSecret()
            // A non-null ownerId takes the sort slot in the request and is saved as communitySort.
            val selectedSort = ownerId ?: viewModel.uiState.value.communitySort
            // Refresh restarts at 0; otherwise paging continues, e.g. from 40 after two full
            // pages.
            val offset = if (refresh) 0 else viewModel.uiState.value.communityOffset
            // Profile and notifications are optional; only the feed itself is required.
            val profile = runCatching {
                viewModel.api.getCommunityProfile(deviceId, secret)
            }.getOrNull()
            val feed = viewModel.api.listCommunityPosts(
                deviceId,
                secret,
                20,
                offset,
                selectedSort,
                if (viewModel.isArabic()) "ar" else "en"
            )
            val notifications = runCatching {
                viewModel.api.listCommunityNotifications(deviceId, secret)
            }.getOrNull()
            viewModel.uiState.update { s ->
                val refreshedPosts = if (refresh) {
                    feed.posts
                } else {
                    s.communityPosts + feed.posts
                }
                // distinctBy keeps the first post per id, so overlapping pages add no duplicates;
                // a full page of 20 sets communityHasMore, and missing notifications keep the old
                // values.
                s.copy(
                    communityLoading = false,
                    communityUser = feed.me ?: profile,
                    communityPosts = refreshedPosts.distinctBy { it.id },
                    communityOffset = offset + feed.posts.size,
                    communityHasMore = feed.posts.size >= 20,
                    communitySort = selectedSort,
                    communityNotifications = notifications?.notifications ?: s.communityNotifications,
                    communityNotifUnread = notifications?.unread ?: s.communityNotifUnread
                )
            }
        } catch (error: Exception) {
            viewModel.uiState.update {
                it.copy(
                    communityLoading = false,
                    message = error.message ?: LocalizedText.pick(
                        "تعذر تحميل المجتمع",
                        "Could not load community",
                        viewModel.isArabic()
                    )
                )
            }
        }
    }
}
