/*
 * Runs a wallet lookup on the IO dispatcher, then sets the gate to UNLOCK if a wallet is stored
 * and to ONBOARDING otherwise, clearing the busy flag and pending action.
 */
package app.wallet.ui3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class WalletStatusSyncJob(
    private val viewModel: WalletViewModel,
    private val walletId: String,
) {
    suspend fun run() {
        withContext(Dispatchers.IO, WalletLookupTask(viewModel, walletId))
        while (true) {
            val currentValue = viewModel.uiState.value
            // compareAndSet retries until no concurrent update lands between the read and the
            // write, so those changes are kept.
            if (viewModel.uiState.compareAndSet(
                    currentValue,
                    currentValue.copy(
                        gate = if (viewModel.walletStore.hasWallet()) RestoreStep.UNLOCK else RestoreStep.ONBOARDING,
                        isBusy = false,
                        pendingAction = null,
                    ),
                )
            ) {
                break
            }
        }
    }
}
