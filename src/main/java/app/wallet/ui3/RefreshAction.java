/*
 * Wraps a view-model refresh as a no-argument Kotlin function that does nothing while a sync is
 * running.
 */
package app.wallet.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RefreshAction implements Function0<Unit> {
    public final int kind;
    public final boolean syncing;
    public final WalletViewModel viewModel;

    public RefreshAction(boolean syncing, WalletViewModel viewModel, int kind) {
        this.kind = kind;
        this.syncing = syncing;
        this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke() {
        // Both branches do the same thing: kind 0 and every other kind call refresh() only when
        // syncing was false at construction. syncing is final, so it is captured once and never
        // re-read.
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
        return Unit.INSTANCE;
    }
}
