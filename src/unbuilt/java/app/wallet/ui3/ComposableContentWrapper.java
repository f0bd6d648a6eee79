/*
 * Composable content that builds a WalletActionCallback from the view model and ok flag, then
 * passes it to w0.G0_2.i together with WalletButtonContents.actionLabel.
 */
package app.wallet.ui3;

public final class ComposableContentWrapper implements n5.e_2 {
    public final WalletViewModel viewModel;
    public final boolean ok;
    public final z0.V_2 onDone;
    public final z0.V_2 onSkip;

    public ComposableContentWrapper(WalletViewModel viewModel, boolean finish, z0.V_2 onDone, z0.V_2 onSkip) {
        this.viewModel = viewModel;
        this.ok = finish;
        this.onDone = onDone;
        this.onSkip = onSkip;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        z0.p_2 c = (z0.p_2) $composer;
        // Example: $changed 6 gives 6 & 3 = 2, so if c.D() is also true only c.R() runs. $changed
        // 5 gives 1, which always takes the building branch.
        if ((((Number) $changed).intValue() & 3) == 2 && c.D()) {
            c.R();
        } else {
            c.W(-1416852714);
            WalletViewModel walletViewModel = this.viewModel;
            boolean z = ok;
            boolean changed = c.h(walletViewModel) | c.g(z);
            Object value$iv = c.M();
            // A new callback is made only when c.h or c.g reports a change in viewModel or ok, or
            // when c.M() returns z0.m_2.a. Changes to onDone or onSkip alone do not trigger a
            // rebuild.
            if (changed || value$iv == z0.m_2.a) {
                value$iv = new WalletActionCallback(walletViewModel, z, onDone, onSkip);
                c.g0(value$iv);
            }
            n5.a_2 action = (n5.a_2) value$iv;
            c.p(false);
            w0.G0_2.i(action, null, false, null, null, null, null, null, null, WalletButtonContents.actionLabel, c, 805306368, 510);
        }
        return a5.p_2.a;
    }
}
