/*
 * When the sheet is open and its tab is "markets", asks the view model to select the "coins"
 * markets tab; otherwise does nothing.
 */
package app.wallet.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class MarketsSelectCoroutine(
    private val viewModel: WalletViewModel,
    private val stateFlow: MutableState<WalletUiState>,
) {
    suspend fun CoroutineScope.invoke() {
        if (stateFlow.value.sheetOpen && stateFlow.value.tab == "markets") {
            viewModel.selectMarketsTab("coins")
        }
    }
}
