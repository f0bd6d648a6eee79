/*
 * Builds the community feed as a lazy list. It puts a header section first, then one row per
 * community post in the current UI state, then a footer. Instances are passed wherever a
 * LazyListScope lambda is expected.
 */
package app.wallet.ui3

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.wallet.core.SwitchFunction
import java.io.File

/** imagePicker attaches an image to the post being written; avatarPicker changes the profile photo. */
class ListContentBuilder(
    private val isArabic: Boolean,
    private val imagePicker: ManagedActivityResultLauncher<String, Uri?>,
    private val avatarPicker: ManagedActivityResultLauncher<String, Uri?>,
    private val repository: WalletViewModel,
    private val pinState: State<WalletUiState>,
    private val postText: MutableState<String>,
    private val attachment: MutableState<File?>,
    private val context: Context,
    private val openPostId: MutableState<String>,
    private val replyText: MutableState<String>,
) : (LazyListScope) -> Unit {

    override fun invoke(invoke: LazyListScope) {
        invoke.item { CommentSectionContent(isArabic, imagePicker, avatarPicker, repository, pinState, postText, attachment) }
        // The key lambda and the row lambda both index into this one snapshot, so each key matches
        // its row.
        val items = pinState.value.communityPosts
        // Each key is SwitchFunction(3) applied to the post at that index; lazy lists reject
        // duplicate keys, so posts must map to distinct keys.
        invoke.items(items.size, key = { SwitchFunction(3)(items[it]) }) { index ->
            CommunityPostItem(items, isArabic, repository, context, openPostId, pinState, replyText)(this, index)
        }
        // The footer always comes after the last post, even when the list is empty.
        invoke.item { ListFooterContent(repository, pinState, isArabic) }
    }
}
