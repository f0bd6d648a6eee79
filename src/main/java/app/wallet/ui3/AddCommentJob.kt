/*
 * Posts one comment on a community post as a coroutine job, then refreshes that post's comments
 * and the community feed. The device id and secret come from walletStore before the API call, and
 * any failure other than cancellation becomes the screen message.
 */
package app.wallet.ui3

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class AddCommentJob(
    val viewModel: WalletViewModel,
    val postId: String,
    val commentText: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val id = viewModel.walletStore.getOrCreateDeviceId()
            val secret = viewModel.walletStore.getOrCreateDeviceSecret()
            viewModel.api.addCommunityComment(
                id,
                secret,
                postId,
                commentText.trim(),
            )
            // Comments reload, then the feed reloads, only after the post succeeds.
            viewModel.loadComments(postId)
            viewModel.loadCommunity(true)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops; only other exceptions reach the
            // message below.
            throw e
        } catch (e: Exception) {
            // A null exception message falls back to a text chosen by isArabic().
            viewModel.uiState.update {
                it.copy(
                    message = e.message
                        ?: LocalizedText.pick("تعذر إضافة التعليق", "Could not comment", viewModel.isArabic()),
                )
            }
        }
    }
}
