package app.wallet.ui3;

public final class RefreshAction implements n5.a_2 {
    public final int kind;
    public final boolean syncing;
    public final WalletViewModel viewModel;

    public RefreshAction(boolean syncing, WalletViewModel viewModel, int kind) {
        this.kind = kind;
        this.syncing = syncing;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Both kinds behave alike. refresh runs only when syncing was false at construction, so
        // this instance never sees a later change in sync state.
        switch (kind) {
            case 0:
                if (!syncing) {
                    viewModel.refresh();
                }
                break;
            default:
                if (!syncing) {
                    viewModel.refresh();
                }
                break;
        }
        return a5.p_2.a;
    }
}
