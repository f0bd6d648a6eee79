package app.wallet.ui3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class AddCommentJob(
    val viewModel: WalletViewModel,
    val postId: String,
    val commentText: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // The device id and secret are created on first use and sent with every comment.
            val id = viewModel.deviceIdentity.getOrCreateDeviceId()
            val secret = viewModel.deviceIdentity.getOrCreateDeviceSecret()
            viewModel.api.addCommunityComment(
                id,
                secret,
                postId,
                commentText.trim(),
            )
            // Comments reload, then the feed refreshes silently, only after the post succeeds.
            viewModel.loadComments(postId)
            viewModel.refreshFeed(silent = true)
        } catch (e: Exception) {
            viewModel.uiStateFlow.update {
                it.copy(
                    message = e.message
                        ?: LocalizedText.select("تعذر إضافة التعليق", "Could not comment", viewModel.language()),
                )
            }
        }
    }
}
