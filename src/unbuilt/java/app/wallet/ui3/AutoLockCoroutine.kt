/*
 * Waits 45 seconds, then locks the wallet if a PIN exists and the gate is MAIN. Locking moves the
 * gate to UNLOCK and clears the message, pending action, sheet and dialog.
 */
package app.wallet.ui3

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

private suspend fun autoLock(viewModel: WalletViewModel) {
    delay(45_000)
    if (viewModel.store.hasPin()) {
        val state = viewModel.state
        // The final equality to MAIN already rules out the other three steps, so only MAIN passes
        // this test.
        if (state.value.gate != RestoreStep.CREATE_PIN && state.value.gate != RestoreStep.UNLOCK &&
            state.value.gate != RestoreStep.LANGUAGE && state.value.gate == RestoreStep.MAIN
        ) {
            viewModel.autoLockJob?.cancel()
            viewModel.autoLockJob = null
            // Lock the wallet and clear transient screen state
            state.update {
                it.copy(
                    gate = RestoreStep.UNLOCK,
                    message = null,
                    pendingAction = null,
                    sheetVisible = false,
                    dialogVisible = false,
                )
            }
        }
    }
}
