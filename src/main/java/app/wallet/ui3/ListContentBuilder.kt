package app.wallet.ui3

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.ui.util.ActivityLauncher

class ListContentBuilder(
    private val isArabic: Boolean,
    private val amount: ActivityLauncher,
    private val id: ActivityLauncher,
    private val repository: WalletViewModel,
    private val pinState: MutableState<WalletUiState>,
    private val errorState: MutableState<WalletUiState>,
    private val assetState: MutableState<WalletUiState>,
    private val context: Context,
    private val isGate: MutableState<WalletUiState>,
    private val amountState: MutableState<WalletUiState>,
) : (LazyListScope) -> Unit {

    /**
     * Lays out one header, one item per community post, then one footer. The posts are read from
     * pinState here.
     */
    override fun invoke(invoke: LazyListScope) {
        invoke.item { CommentSectionContent(isArabic, amount, id, repository, pinState, errorState, assetState) }
        val items = pinState.value.communityPosts
        // Keys come from SwitchFunction(3); they must be unique within the list, or the lazy list
        // throws.
        invoke.items(items, key = SwitchFunction(3)) { item ->
            MemberPostContent(item, isArabic, repository, context, isGate, pinState, amountState)
        }
        invoke.item { ListFooterContent(repository, pinState, isArabic) }
    }
}
