/*
 * Supplies one of two button content lambdas bound to a WalletViewModel. Kind 0 pairs
 * ViewModelAction kind 2 with ComposableSingletons.walletButtonLabel. Any other kind pairs
 * ViewModelAction kind 15 with ButtonLabels.viewModelActionLabel. Both branches follow the same
 * steps: a skip check, then building or reusing the click action, then a call to w0.G0_2.i with
 * that action and label.
 */
package app.wallet.ui3;

public final class ButtonComposable2 implements n5.e_2 {
    // Selects which of the lambda bodies runs.
    public final int kind;
    public final WalletViewModel $viewModel;

    /**
     * i becomes kind. Only 0 is matched, so every other value takes the default branch.
     */
    public ButtonComposable2(WalletViewModel walletViewModel, int i) {
        this.kind = i;
        this.$viewModel = walletViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    z0.p_2 composer = (z0.p_2) obj;
                    // When the low two bits of obj2 equal 2 and composer.D() is true, the body is
                    // skipped and only composer.R() runs.
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.D()) {
                        composer.R();
                    } else {
                        composer.W(-1756704930);
                        WalletViewModel walletViewModel = this.$viewModel;
                        boolean changed = composer.h(walletViewModel);
                        Object rememberedValue = composer.M();
                        // A new action is built when composer.h returns true for the view model or
                        // M() yields z0.m_2.a. The new action is stored with g0.
                        if (changed || rememberedValue == z0.m_2.a) {
                            rememberedValue = new ViewModelAction(walletViewModel, 2);
                            composer.g0(rememberedValue);
                        }
                        n5.a_2 onClick = (n5.a_2) rememberedValue;
                        composer.p(false);
                        // The flags 805306368 and 510 are passed as fixed trailing int arguments.
                        // They are the same in both branches.
                        w0.G0_2.i(onClick, null, false, null, null, null, null, null, null, ComposableSingletons.walletButtonLabel, composer, 805306368, 510);
                    }
                    return a5.p_2.a;
                }
            default:
                {
                    z0.p_2 composer = (z0.p_2) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.D()) {
                        composer.R();
                    } else {
                        composer.W(-1229722736);
                        WalletViewModel walletViewModel = this.$viewModel;
                        boolean changed = composer.h(walletViewModel);
                        Object rememberedValue = composer.M();
                        // Same rule as the kind 0 branch. Only the ViewModelAction kind, 15, and
                        // the label differ.
                        if (changed || rememberedValue == z0.m_2.a) {
                            rememberedValue = new ViewModelAction(walletViewModel, 15);
                            composer.g0(rememberedValue);
                        }
                        n5.a_2 onClick = (n5.a_2) rememberedValue;
                        composer.p(false);
                        w0.G0_2.i(onClick, null, false, null, null, null, null, null, null, ButtonLabels.viewModelActionLabel, composer, 805306368, 510);
                    }
                    return a5.p_2.a;
                }
        }
    }
}
