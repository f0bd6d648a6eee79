package app.wallet.ui3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State

/**
 * Content of the news LazyColumn: one row per news entry followed by a trailing item.
 */
internal class ActivityListBuilder(
    private val uiState: State<WalletUiState>,
    private val watchOnly: Boolean,
    private val walletState: Any,
    private val activities: List<Any>,
) : (LazyListScope) -> kotlin.Unit {
    override fun invoke(listScope: LazyListScope) {
        val news = uiState.value.news
        val row = NewsItemRow(news, watchOnly, walletState, activities)
        // The news ids are used as item keys and must be unique, since LazyColumn rejects
        // duplicate keys. All rows share one content type.
        listScope.items(
            count = news.size,
            key = { news[it].id },
            contentType = { null },
        ) { index ->
            row(this, index)
        }
        // This item is added even when the news list is empty, so it is always the last item.
        listScope.item { PrivacyDocument() }
    }
}
