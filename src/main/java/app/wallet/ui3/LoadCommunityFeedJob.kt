package app.wallet.ui3

import kotlinx.coroutines.flow.update

class LoadCommunityFeedJob(
    private val viewModel: WalletViewModel,
    private val ownerId: String?,
    private val refresh: Boolean
) {
    suspend fun run() {
        viewModel._state.update { s ->
            s.copy(isCommunityLoading = true)
        }
        try {
            val deviceId = viewModel.secureStore.getOrCreateDeviceId()
            val secret = viewModel.secureStore.getOrCreateDeviceSecret()
            // A non-null ownerId replaces the stored sort and is then saved as communitySort.
            val selectedSort = ownerId ?: viewModel._state.value.communitySort
            // A refresh starts at offset 0; otherwise paging continues after the posts already
            // loaded.
            val offset = if (refresh) 0 else viewModel._state.value.communityOffset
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
                if (viewModel.isLanguageAr()) "ar" else "en"
            )
            val notifications = runCatching {
                viewModel.api.listCommunityNotifications(deviceId, secret)
            }.getOrNull()
            viewModel._state.update { s ->
                val refreshedPosts = if (refresh) {
                    feed.posts
                } else {
                    // Appended pages may repeat ids; distinctBy keeps the first copy of each.
                    s.communityPosts + feed.posts
                }
                // Offset grows by the raw page size, e.g. 20 then 40. A page under 20 ends paging,
                // and failed notifications keep the old values.
                s.copy(
                    isCommunityLoading = false,
                    communityMe = feed.me ?: profile,
                    communityPosts = refreshedPosts.distinctBy { it.id },
                    communityOffset = offset + feed.posts.size,
                    communityHasMore = feed.posts.size >= 20,
                    communitySort = selectedSort,
                    communityNotifications = notifications?.notifications ?: s.communityNotifications,
                    communityNotifUnread = notifications?.unread ?: s.communityNotifUnread
                )
            }
        } catch (error: Exception) {
            // Credential or feed failures land here and show the error message or a localized
            // fallback.
            viewModel._state.update {
                it.copy(
                    isCommunityLoading = false,
                    error = error.message ?: LocalizedText.pick(
                        "تعذر تحميل المجتمع",
                        "Could not load community",
                        viewModel.isLanguageAr()
                    )
                )
            }
        }
    }
}
