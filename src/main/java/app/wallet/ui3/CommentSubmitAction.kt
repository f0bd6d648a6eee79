/*
 * Provides a no-argument callback whose behaviour depends on kind. Kind 0 submits the typed
 * comment and clears the field. Any other kind opens the URI held in bodyState. The Any-typed
 * constructor values are cast inside each branch, so the caller must pass types that match the
 * kind.
 */
package app.wallet.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.UriHandler
import androidx.lifecycle.viewModelScope
import com.tallavik.wallet.api.ApiCommunityPost
import com.tallavik.wallet.api.ApiNewsItem
import kotlinx.coroutines.launch

/** Submits the typed comment on a post, or opens a news item's link. */
class CommentSubmitAction(
    private val viewModel: Any,
    private val post: Any,
    private val bodyState: Any,
    private val kind: Int
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val state = bodyState as MutableState<String>
                if (!state.value.isBlank()) {
                    val postId = (post as ApiCommunityPost).id
                    // The text is read before the field is cleared, so the launched submit still
                    // receives it even though the field empties before that submit runs.
                    val body = state.value
                    val walletViewModel = viewModel as WalletViewModel
                    walletViewModel.viewModelScope.launch { walletViewModel.submitComment(postId, body) }
                    state.value = ""
                }
            }
            else -> {
                if (!(viewModel as ApiNewsItem).slug.isBlank()) {
                    (post as UriHandler).openUri(bodyState as String)
                }
            }
        }
    }
}
