package app.wallet.ui3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.platform.UriHandler

/**
 * Content of the news LazyColumn: one row per news entry followed by a trailing item.
 */
internal class ActivityListBuilder(
    private val uiState: State<WalletUiState>,
    private val isArabic: Boolean,
    private val navigator: UriHandler,
    private val categories: List<Pair<String, String>>,
) : (LazyListScope) -> kotlin.Unit {
    override fun invoke(listScope: LazyListScope) {
        listScope.newsItems(uiState.value.news, isArabic, navigator, categories)
        // This item is added even when the news list is empty, so it is always the last item.
        listScope.item { PrivacyDocument() }
    }
}
