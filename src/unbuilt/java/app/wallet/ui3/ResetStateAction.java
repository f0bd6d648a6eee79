/*
 * Runs one of three view model actions, chosen by kind, when a() is called. Kinds 0 and 1 loop,
 * passing the current uiState value and a WalletUiState.copy$default of it to i until i returns
 * true; kind 1 then calls refreshAfterReset. Any other kind only calls stopUpdates.
 */
package app.wallet.ui3;

public final class ResetStateAction implements z0.E_2 {
    public final int kind;
    public final WalletViewModel $viewModel;

    public ResetStateAction(final WalletViewModel $viewModel, final int kind) {
        this.kind = kind;
        this.$viewModel = $viewModel;
    }

    @Override
    public final void a() {
        switch (this.kind) {
            // Kind 0 differs from kind 1 only in passing b5.u_2.i where kind 1 passes null, and in
            // its last masks: -29360129 and -1, against Integer.MAX_VALUE and -6.
            case 0: {
                final WalletViewModel viewModel = this.$viewModel;
                z5.U_2 uiState;
                Object value;
                // Retry until the compare-and-set of the UI state succeeds.
                do {
                    // uiState and value are both fetched again on every pass, so each retry builds
                    // its copy from the latest value.
                    uiState = viewModel.uiState;
                } while (!uiState.i(value = uiState.getValue(),
                        WalletUiState.copy$default((WalletUiState) value, null, null, null, null, null, null, null, null, false, null, 0.0,
                        false, false, null, null, null, null, null, null, null, false, null, b5.u_2.i, false, null,
                        null, null, false, 0, false, 0, null, false, null, null, null, null, false, null, false,
                        false, false, null, null, null, null, false, false, false, null, null, 0, false, null, null,
                        0, 0, false, false, null, 0, null, null, null, null, null, 0, -29360129, -1, 15)));
                return;
            }
            case 1: {
                final WalletViewModel viewModel = this.$viewModel;
                z5.U_2 uiState;
                Object value;
                // Retry until the compare-and-set of the UI state succeeds.
                do {
                    uiState = viewModel.uiState;
                } while (!uiState.i(value = uiState.getValue(),
                        WalletUiState.copy$default((WalletUiState) value, null, null, null, null, null, null, null, null, false, null, 0.0,
                        false, false, null, null, null, null, null, null, null, false, null, null, false, null,
                        null, null, false, 0, false, 0, null, false, null, null, null, null, false, null, false,
                        false, false, null, null, null, null, false, false, false, null, null, 0, false, null, null,
                        0, 0, false, false, null, 0, null, null, null, null, null, 0, Integer.MAX_VALUE, -6, 15)));
                // Reached only after the loop has ended, so the refresh always comes after the
                // loop's final i call.
                viewModel.refreshAfterReset();
                return;
            }
            default:
                // Every kind other than 0 or 1 lands here and leaves uiState alone.
                this.$viewModel.stopUpdates();
                return;
        }
    }
}
