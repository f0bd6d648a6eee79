package app.wallet.ui3;

/**
 * Runs action only for wallets that are not watch-only. kind is stored but never read here.
 */
public final class WatchOnlyGuardAction implements n5.a_2 {
    public final int kind;
    public final WalletViewModel viewModel;
    public final n5.a_2 action;
    public final z0.V_2 state;

    public WatchOnlyGuardAction(WalletViewModel viewModel, n5.a_2 action, z0.V_2 state, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        z0.N0_2 observable = this.state;
        // For a watch-only wallet the action is skipped and a message is shown instead, in Arabic
        // when languageAr is set.
        if (((WalletUiState) observable.getValue()).isWatchOnly) {
            String message = LocalizedText.pick("محفظة مشاهدة — لا يمكن الإرسال أو التبديل", "Watch-only wallet — send and swap are disabled", ((WalletUiState) observable.getValue()).languageAr);
            viewModel.showMessage(message);
        } else {
            action.invoke();
        }
        return a5.p_2.a;
    }
}
