/*
 * Forwards a stored view model and back callback to one of five screen functions chosen by kind: 0
 * calls DetailScreen, 1 OverviewPage, 2 MainPanel, 3 SidePanel, and any other value SubScreen.
 * Each call also gets the first argument cast to z0.p_2 and the stored $changed value with bit 1
 * ORed in, passed through z0.d_2.Z. Every branch returns a5.p_2.a.
 */
package app.wallet.ui3;

import pages.OverviewPageKt;
import panels.PanelsKt;
import screens.DetailScreenKt;

public final class ContentDispatcher implements n5.e_2 {
    /**
     * Fixed at construction; values above 3 and all negative values fall through to SubScreen.
     */
    public final int kind;
    public final WalletViewModel viewModel;
    public final n5.a_2 onBack;
    public final int $changed;

    public ContentDispatcher(final WalletViewModel viewModel, final n5.a_2 onBack, final int $changed, final int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.onBack = onBack;
        this.$changed = $changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final int kind = this.kind;
        // The second argument must be an Integer or the unboxing that follows throws
        // ClassCastException; its value is discarded.
        final z0.p_2 composer = (z0.p_2) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0: {
                final int changed = z0.d_2.Z(this.$changed | 0x1);
                DetailScreenKt.DetailScreen(this.viewModel, this.onBack, composer, changed);
                return a5.p_2.a;
            }
            case 1: {
                final int changed = z0.d_2.Z(this.$changed | 0x1);
                OverviewPageKt.OverviewPage(this.viewModel, this.onBack, composer, changed);
                return a5.p_2.a;
            }
            case 2: {
                final int changed = z0.d_2.Z(this.$changed | 0x1);
                PanelsKt.MainPanel(this.viewModel, this.onBack, composer, changed);
                return a5.p_2.a;
            }
            case 3: {
                final int changed = z0.d_2.Z(this.$changed | 0x1);
                PanelsKt.SidePanel(this.viewModel, this.onBack, composer, changed);
                return a5.p_2.a;
            }
            default: {
                final int changed = z0.d_2.Z(this.$changed | 0x1);
                SubScreenKt.SubScreen(this.viewModel, this.onBack, composer, changed);
                return a5.p_2.a;
            }
        }
    }
}
