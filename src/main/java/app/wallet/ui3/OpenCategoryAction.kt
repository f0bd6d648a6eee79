package app.wallet.ui3

import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun WalletViewModel.openCategory(category: String) {
    // Each call starts a new job, and earlier loads are not cancelled.
    viewModelScope.launch { loadNews(category) }
}

/** Opens the news category held in the UI state. */
internal fun WalletViewModel.reloadCurrentCategory(uiState: State<WalletUiState>) {
    openCategory(uiState.value.newsCategory)
}
