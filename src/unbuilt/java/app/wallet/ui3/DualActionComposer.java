/*
 * Composable content with two variants. Each builds a WalletFormCallback from the view model and
 * the two held values, then passes it to w0.G0_2.i with a fixed slot object. Variant 0 uses
 * callback kind 1 and SettingsComposables.cachedLambda12; every other variant uses kind 2 and
 * ComposableSlotCache.FooterSlot.
 */
package app.wallet.ui3;

public final class DualActionComposer implements n5.e_2 {
    public final int variant;
    public final WalletViewModel viewModel;
    public final z0.V_2 state;
    public final z0.V_2 contact;

    public DualActionComposer(int variant, WalletViewModel viewModel, z0.V_2 state, z0.V_2 contact) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.state = state;
        this.contact = contact;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        z0.V_2 contactKey;
        z0.V_2 pinSetup;
        z0.V_2 pinInput;
        int variant = this.variant;
        z0.p_2 composer = (z0.p_2) $composer;
        switch (variant) {
            case 0:
                // The work runs unless $changed & 3 equals 2 and composer.D() is true, in which
                // case only composer.R() runs. Example: $changed 2 with D() true takes the else
                // branch.
                if ((((Number) $changed).intValue() & 3) != 2 || !composer.D()) {
                    composer.W(1423048693);
                    WalletViewModel walletViewModel = this.viewModel;
                    boolean changed$iv$iv = composer.h(walletViewModel);
                    Object value$iv$iv = composer.M();
                    // Only viewModel is checked through composer.h. A callback from composer.M()
                    // is therefore reused even if state or contact now hold different objects. A
                    // new callback is built only when the view model changes or M() returns
                    // z0.m_2.a.
                    if (changed$iv$iv || value$iv$iv == z0.m_2.a) {
                        pinSetup = this.contact;
                        pinInput = this.state;
                        // Kind 1 receives state first, then contact, matching the constructor's
                        // order.
                        value$iv$iv = new WalletFormCallback(1, walletViewModel, pinInput, pinSetup);
                        composer.g0(value$iv$iv);
                    }
                    n5.a_2 action = (n5.a_2) value$iv$iv;
                    composer.p(false);
                    w0.G0_2.i(action, null, false, null, null, null, null, null, null, SettingsComposables.cachedLambda12, composer, 805306368, 510);
                } else {
                    composer.R();
                }
                return a5.p_2.a;
            default:
                if ((((Number) $changed).intValue() & 3) != 2 || !composer.D()) {
                    composer.W(-2125464372);
                    WalletViewModel walletViewModel = this.viewModel;
                    boolean changed$iv$iv = composer.h(walletViewModel);
                    Object value$iv$iv = composer.M();
                    if (changed$iv$iv || value$iv$iv == z0.m_2.a) {
                        contactKey = this.contact;
                        pinSetup = this.state;
                        // The arguments come in the same order as in variant 0; only the kind
                        // number 2 and the slot passed below differ.
                        value$iv$iv = new WalletFormCallback(2, walletViewModel, pinSetup, contactKey);
                        composer.g0(value$iv$iv);
                    }
                    n5.a_2 action = (n5.a_2) value$iv$iv;
                    composer.p(false);
                    w0.G0_2.i(action, null, false, null, null, null, null, null, null, ComposableSlotCache.FooterSlot, composer, 805306368, 510);
                } else {
                    composer.R();
                }
                return a5.p_2.a;
        }
    }
}
