/*
 * Captures a view model, ten callbacks and two changed values. On each invoke it passes all of
 * them, in constructor order, to WalletViewsKt.WalletScreen together with the first argument cast
 * to z0.p_2, and returns a5.p_2.a.
 */
package app.wallet.ui3;

import views.WalletViewsKt;

public final class BalanceListLambda implements n5.e_2 {
    public final WalletViewModel $viewModel;
    public final n5.c_2 $onOpenToken;
    public final n5.a_2 $onBack;
    public final n5.a_2 $onSend;
    public final n5.c_2 $onReceive;
    public final n5.a_2 $onSwap;
    public final n5.a_2 $onBuy;
    public final n5.a_2 $onHistory;
    public final n5.a_2 $onRefresh;
    public final n5.a_2 $onSettings;
    public final n5.a_2 $onScan;
    public final int changed;
    public final int changed1;

    public BalanceListLambda(final WalletViewModel $viewModel, final n5.c_2 $onOpenToken, final n5.a_2 $onBack, final n5.a_2 $onSend, final n5.c_2 $onReceive, final n5.a_2 $onSwap, final n5.a_2 $onBuy, final n5.a_2 $onHistory, final n5.a_2 $onRefresh, final n5.a_2 $onSettings, final n5.a_2 $onScan, final int changed, final int changed1) {
        this.$viewModel = $viewModel;
        this.$onOpenToken = $onOpenToken;
        this.$onBack = $onBack;
        this.$onSend = $onSend;
        this.$onReceive = $onReceive;
        this.$onSwap = $onSwap;
        this.$onBuy = $onBuy;
        this.$onHistory = $onHistory;
        this.$onRefresh = $onRefresh;
        this.$onSettings = $onSettings;
        this.$onScan = $onScan;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final z0.p_2 composer = (z0.p_2) obj;
        ((Integer) obj2).intValue();
        // Only changed gets bit 1 ORed in before z0.d_2.Z, while changed1 goes through Z as
        // stored, so swapping the two fields changes what WalletScreen receives.
        final int changed = z0.d_2.Z(this.changed | 0x1);
        final int changed1 = z0.d_2.Z(this.changed1);
        // Eight of the callbacks share the type n5.a_2, so swapping two of them in this call would
        // still compile but would connect the wrong action.
        WalletViewsKt.WalletScreen(this.$viewModel, this.$onOpenToken, this.$onBack, this.$onSend, this.$onReceive, this.$onSwap, this.$onBuy, this.$onHistory, this.$onRefresh, this.$onSettings, this.$onScan, composer, changed, changed1);
        return a5.p_2.a;
    }
}
