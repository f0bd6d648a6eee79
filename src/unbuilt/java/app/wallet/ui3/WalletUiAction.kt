/*
 * Runs a wallet screen action by reading or writing the shared holder and calling the view model.
 * The type in holder depends on mode: modes 1 and 6 expect a String and the last branch expects a
 * Boolean, so a mismatch throws ClassCastException. Coroutine work is launched in viewModelScope,
 * so it follows the view model's lifetime.
 */
package app.wallet.ui3

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.wallet.ui.WalletUtils
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// One callback class for several screen actions; mode selects which one runs.
internal class WalletUiAction(
    private val mode: Int,
    private val viewModel: WalletViewModel,
    private val holder: MutableState<Any?>
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            // Sets holder to true, then starts fetching notifications and marking them read as two
            // separate coroutines, so the order in which they finish is not fixed.
            0 -> {
                holder.value = true
                viewModel.viewModelScope.launch(
                    block = FetchNotificationsJob(viewModel)
                )
                viewModel.viewModelScope.launch(
                    block = MarkNotificationsReadTask(viewModel)
                )
            }

            1 -> {
                // The nickname is read now, so later edits to holder do not change what gets
                // saved.
                val nickname = holder.value as String
                viewModel.viewModelScope.launch(
                    block = { saveNickname(viewModel, nickname) }
                )
            }

            2 -> {
                holder.value = true
                viewModel.loadWallet()
                viewModel.refreshPrices()
            }

            3 -> {
                WalletUtils.setBooleanState(holder, false)
                viewModel.dismissDialog()
            }

            4 -> {
                viewModel.setPinBusy(true)
                holder.value = false
            }

            5 -> {
                viewModel.setPinBusy(false)
                holder.value = false
            }

            6 -> {
                viewModel.submitInput(holder.value as String)
            }

            7 -> setLanguageChoice(viewModel, holder, false)
            8 -> setLanguageChoice(viewModel, holder, true)
            else -> {
                viewModel.chooseLanguage(holder.value as Boolean)
            }
        }
    }
}
