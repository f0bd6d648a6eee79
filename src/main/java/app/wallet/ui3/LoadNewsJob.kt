/*
 * Loads up to 20 news items for one category into the UI state and clears newsLoading whether the
 * request succeeds or fails.
 */
package app.wallet.ui3

import com.tallavik.wallet.api.getNews
import kotlinx.coroutines.flow.update

internal suspend fun WalletViewModel.loadNews(category: String) {
    // The category is recorded before the fetch, so it stays set even when the request fails.
    uiState.update { it.copy(newsLoading = true, newsCategory = category) }
    try {
        val list = api.getNews(limit = 20, category = category)
        uiState.update { it.copy(newsLoading = false, news = list) }
    } catch (e: Exception) {
        uiState.update {
            it.copy(
                message = e.message ?: LocalizedText.pick("تعذر تحميل الأخبار", "Could not load news", isArabic()),
                newsLoading = false,
            )
        }
    }
}
