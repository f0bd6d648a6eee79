/*
 * Runs one untyped screen callback, chosen by the fixed mode given at construction, and casts raw
 * to the type that mode expects, so a wrong type throws ClassCastException. Modes 2 and 5, and any
 * mode not listed, return a ResetStateAction with index 0, 1 or 2. The other modes run side
 * effects and return Unit.
 */
package app.wallet.ui3

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ScreenCallback(
    private val viewModel: WalletViewModel,
    private val mode: Int
) : (Any?) -> Any? {

    override fun invoke(raw: Any?): Any? {
        when (mode) {
            0 -> {
                val sort = raw as String
                // The feed is reloaded only when the chosen sort differs from the current one, so
                // picking the same sort again does nothing.
                if (viewModel.state.value.communitySort != sort) {
                    viewModel.viewModelScope.launch(
                        block = LoadCommunityFeedJob(viewModel, sort, true)
                    )
                }
            }

            1 -> {
                val hide = raw as Boolean
                viewModel.store.setHideSmallBalances(hide)
                viewModel.state.update {
                    it.copy(hideSmallBalances = hide)
                }
            }

            // Disposable effect bodies return their dispose handle.
            2 -> return ResetStateAction(viewModel, 0)
            3 -> {
                val query = raw as String
                viewModel.onSearchChanged(query)
            }

            4 -> {
                val query = raw as String
                viewModel.onSearchChanged(query)
            }

            5 -> return ResetStateAction(viewModel, 1)
            else -> return ResetStateAction(viewModel, 2)
        }
        return Unit
    }
}
