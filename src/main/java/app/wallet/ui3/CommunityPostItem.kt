/*
 * Renders one post from a list as a PostCard and sends its actions to the view model. A shared
 * MutableState holds the id of the one selected post. Only that post gets the loaded comments and
 * the reply draft. Its toggle callback sets or clears that id, so selecting one post deselects any
 * other.
 */
package app.wallet.ui3

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.tallavik.wallet.api.ApiCommunityPost

class CommunityPostItem(
    private val posts: List<ApiCommunityPost>,
    private val isArabic: Boolean,
    private val viewModel: WalletViewModel,
    private val context: Context,
    private val currentUserIdState: MutableState<String>,
    private val userState: State<WalletUiState>,
    private val replyTextState: MutableState<String>,
) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        composerValue: Int,
    ) {
        // composerValue is used directly as an index, so it must be within 0 until posts.size or
        // this throws IndexOutOfBoundsException.
        val post = posts[composerValue]
        val isCurrentUser = currentUserIdState.value == post.id
        val currentUser = userState.value.communityUser

        // الردود حسب المنشور
        val comments = if (isCurrentUser && userState.value.communityCommentsPostId == post.id) {
            userState.value.communityComments
        } else {
            emptyList()
        }
        // Every unselected post gets an empty draft, so the single shared reply text appears only
        // under the selected one.
        val replyText = if (isCurrentUser) replyTextState.value else ""
        CommunityComponents.PostCard(
            post,
            isArabic,
            currentUser,
            isCurrentUser,
            comments,
            replyText,
            { replyTextState.value = it },
            { viewModel.likePost(post) },
            { currentUserIdState.value = if (isCurrentUser) "" else post.id },
            { viewModel.sendComment(post, replyTextState) },
            { viewModel.deletePost(post) },
            { viewModel.reportPost(post) },
            { viewModel.editPost(post, it) },
            { ShareOrSetAction(context, isArabic, post).invoke() },
            { HttpCallbackAdapter(0, viewModel, it).invoke(post.id) },
        )
    }
}
