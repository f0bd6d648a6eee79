/*
 * Toggles a like on a community post using the device id and secret, then copies the server's
 * liked flag and count into the matching post, or shows an error message.
 */
package app.wallet.ui3

import kotlinx.coroutines.flow.update

internal suspend fun toggleCommunityLike(viewModel: WalletViewModel, postId: String) {
    try {
        val response = viewModel.api.toggleCommunityLike(
            viewModel.walletStore.getOrCreateDeviceId(),
            viewModel.walletStore.getOrCreateDeviceSecret(),
            postId
        )
        // Only the post with postId changes; if no post matches, the list is left as it is.
        viewModel.uiState.update { state ->
            state.copy(
                communityPosts = state.communityPosts.map { post ->
                    if (post.id == postId) {
                        post.copy(liked = response.liked, likeCount = response.likeCount)
                    } else {
                        post
                    }
                }
            )
        }
    } catch (error: Exception) {
        // Falls back to localized text when the exception has no message.
        viewModel.uiState.update {
            it.copy(
                message = error.message ?: LocalizedText.pick("تعذر الإعجاب", "Could not like", viewModel.isArabic())
            )
        }
    }
}
