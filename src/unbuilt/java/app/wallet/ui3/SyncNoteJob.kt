/*
 * Reads the error from the supplied state, wraps it in Y1_2 and passes it to snackbar.a, then
 * clears error on the view model's _state; without an error nothing happens.
 */
package app.wallet.ui3

import kotlinx.coroutines.flow.update
import w0.Y1_2
import w0.a2_2
import z0.V_2

class SyncNoteJob(
    private val uiState: V_2<WalletUiState>,
    private val snackbar: a2_2,
    private val viewModel: WalletViewModel
) {
    suspend fun run() {
        val note = uiState.value.error
            ?: return
        snackbar.a(Y1_2(note, null, 1, false))
        viewModel._state.update {
            it.copy(error = null)
        }
    }
}
