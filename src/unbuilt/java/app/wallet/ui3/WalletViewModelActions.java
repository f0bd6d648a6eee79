/*
 * Performs one WalletViewModel action chosen by kind and returns a5.p_2.a. Most kinds forward to a
 * single view-model method. Kinds 3, 4 and 12 rewrite uiState with WalletUiState.copy inside a
 * retry loop, and kinds 0, 4, 12 and 13 first read state or the secure store. The pairs 1 and 2,
 * 10 and 11, and 14 and 15 behave the same, and any kind above 15 or below 0 calls confirmAction.
 */
package app.wallet.ui3;

import com.tallavik.wallet.data.SecureWalletStore;

import java.util.ArrayList;

public final class WalletViewModelActions implements n5.a_2 {
    public final int kind;
    public final WalletViewModel viewModel;

    public WalletViewModelActions(WalletViewModel walletViewModel, int kind) {
        this.kind = kind;
        this.viewModel = walletViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                WalletViewModel walletViewModel = this.viewModel;
                z5.U_2 uiState = walletViewModel.uiState;
                // loadCommunity runs only when communityLoading is false and communityHasMore is
                // true; otherwise this kind does nothing.
                if (!((WalletUiState) uiState.getValue()).communityLoading && ((WalletUiState) uiState.getValue()).communityHasMore) {
                    WalletViewModel.loadCommunity(walletViewModel, false);
                }
                break;
            }
            case 1:
                this.viewModel.retry();
                break;
            case 2:
                this.viewModel.retry();
                break;
            case 3: {
                WalletViewModel walletViewModel = this.viewModel;
                z5.U_2 uiState;
                Object current;
                WalletUiState state;
                // Retries until the compare-and-set of the toggled state succeeds.
                do {
                    uiState = walletViewModel.uiState;
                    Object value;
                    current = value = uiState.getValue();
                    // The copy is built from the same snapshot passed as the first argument of i,
                    // so each retry re-reads uiState and flips the fresh detailsExpanded value.
                    // The mask -257 is ~(1 << 8). Under the scheme the balance toggle below
                    // describes, that means only the ninth value argument, !detailsExpanded, is
                    // taken.
                    state = (WalletUiState) value;
                } while (!uiState.i(current,
                        WalletUiState.copy(state, null, null, null, null, null, null, null, null, !state.detailsExpanded, null, 0.0, false, false,
                        null, null, null, null, null, null, null, false, null, null, false, null, null, null, false,
                        0, false, 0, null, false, null, null, null, null, false, null, false, false, false, null,
                        null, null, null, false, false, false, null, null, 0, false, null, null, 0, 0, false, false,
                        null, 0, null, null, null, null, null, 0, -257, -1, 15)));
                break;
            }
            case 4: {
                WalletViewModel walletViewModel = this.viewModel;
                SecureWalletStore secureWalletStore = walletViewModel.secureStore;
                // The store is flipped once, before the loop, so retries of the uiState write
                // never toggle it again. The new flag comes from the store, not from uiState.
                boolean hidden = !secureWalletStore.isBalanceHidden();
                secureWalletStore.setBalanceHidden(hidden);
                z5.U_2 uiState;
                Object value;
                // The second mask -33554433 is ~(1 << 25), so only that one position takes the new
                // hidden value.
                do {
                    uiState = walletViewModel.uiState;
                } while (!uiState.i(value = uiState.getValue(),
                        WalletUiState.copy((WalletUiState) value, null, null, null, null, null, null, null, null, false, null, 0.0,
                        false, false, null, null, null, null, null, null, null, false, null, null, false, null,
                        null, null, false, 0, false, 0, null, false, null, null, null, null, false, null, false,
                        false, false, null, null, null, null, false, false, false, null, null, 0, false, null, null,
                        0, 0, hidden, false, null, 0, null, null, null, null, null, 0, -1, -33554433, 15)));
                break;
            }
            case 5:
                this.viewModel.selectTab("coins");
                break;
            case 6:
                this.viewModel.selectTab("markets");
                break;
            case 7: {
                WalletViewModel walletViewModel = this.viewModel;
                // The refresh coroutine is started on the scope from androidx.lifecycle.S_2.i, and
                // this call returns without waiting for it.
                w5.y.s(androidx.lifecycle.S_2.i(walletViewModel), null, null, new RefreshDataCoroutine(walletViewModel, null), 3);
                break;
            }
            case 8:
                this.viewModel.setSheetVisible(false);
                break;
            case 9:
                this.viewModel.setPickerVisible(true);
                break;
            case 10:
                this.viewModel.dismissDialog();
                break;
            case 11:
                this.viewModel.dismissDialog();
                break;
            case 12: {
                WalletViewModel walletViewModel = this.viewModel;
                ArrayList quiz = walletViewModel.buildSeedQuiz();
                // A null quiz leaves uiState untouched.
                if (quiz != null) {
                    z5.U_2 uiState;
                    Object value;
                    do {
                        // The mask -8198 is ~8197, and 8197 = 8192 + 4 + 1, so bits 0, 2 and 13
                        // are clear. These match the SEED_QUIZ screen, the DashboardUi and the
                        // fourteenth value argument, which is given as null.
                        uiState = walletViewModel.uiState;
                    } while (!uiState.i(value = uiState.getValue(),
                            WalletUiState.copy((WalletUiState) value, Screen.SEED_QUIZ, null, new DashboardUi(0, quiz), null, null, null, null,
                            null, false, null, 0.0, false, false, null, null, null, null, null, null, null, false,
                            null, null, false, null, null, null, false, 0, false, 0, null, false, null, null, null,
                            null, false, null, false, false, false, null, null, null, null, false, false, false,
                            null, null, 0, false, null, null, 0, 0, false, false, null, 0, null, null, null, null,
                            null, 0, -8198, -1, 15)));
                }
                break;
            }
            case 13: {
                WalletViewModel walletViewModel2 = this.viewModel;
                SecureWalletStore secureWalletStore2 = walletViewModel2.secureStore;
                // Biometric unlock starts only when it is enabled, a PIN exists and pinBusy is
                // false. pinBusy is read from the current uiState.
                if (secureWalletStore2.isBiometricEnabled() && secureWalletStore2.hasPin() && !((WalletUiState) walletViewModel2.uiState.getValue()).pinBusy) {
                    walletViewModel2.startBiometricUnlock();
                }
                break;
            }
            case 14:
                this.viewModel.navigateBack();
                break;
            case 15:
                this.viewModel.navigateBack();
                break;
            default:
                this.viewModel.confirmAction();
                break;
        }
        return a5.p_2.a;
    }
}
