package app.wallet.ui3;

import feed.StreamUtils;

/**
 * Replays either StreamUtils.RequestContent (mode 0) or PaymentRequestScreen.Content (any other
 * mode) with the same view model, key, zero-arg callback and one-arg listener. The two
 * constructors are told apart only by parameter order: putting key second sets mode 1, and putting
 * it fourth sets mode 0.
 */
public final class ScheduledCallbackTask implements n5.e_2 {
    public final WalletViewModel store;
    public final String key;
    public final n5.a_2 callback;
    public final n5.c_2 listener;
    public final int flags;
    public final int mode;

    /**
     * Fixes mode 1, so invoke takes the PaymentRequestScreen.Content branch.
     */
    public ScheduledCallbackTask(WalletViewModel walletViewModel, String key, n5.a_2 zeroArgAction, n5.c_2 oneArgFunction, int flags) {
        this.mode = 1;
        this.store = walletViewModel;
        this.key = key;
        this.callback = zeroArgAction;
        this.listener = oneArgFunction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.mode) {
            case 0:
                z0.p_2 composer = (z0.p_2) p0;
                ((Integer) p1).intValue();
                // Both targets take the changed value first and the composer last. The flags are
                // ORed with 1 before Z, so 2 becomes 3.
                int changed = z0.d_2.Z(this.flags | 1);
                n5.c_2 oneArgFunction = this.listener;
                StreamUtils.RequestContent(changed, this.store, this.key, this.callback, oneArgFunction, composer);
                return a5.p_2.a;
            default:
                z0.p_2 composer2 = (z0.p_2) p0;
                ((Integer) p1).intValue();
                int changed2 = z0.d_2.Z(this.flags | 1);
                PaymentRequestScreen.Content(changed2, this.store, this.key, this.callback, this.listener, composer2);
                return a5.p_2.a;
        }
    }

    /**
     * Fixes mode 0, so invoke takes the StreamUtils.RequestContent branch.
     */
    public ScheduledCallbackTask(WalletViewModel walletViewModel, n5.a_2 zeroArgAction, n5.c_2 oneArgFunction, String key, int flags) {
        this.mode = 0;
        this.store = walletViewModel;
        this.callback = zeroArgAction;
        this.listener = oneArgFunction;
        this.key = key;
        this.flags = flags;
    }
}
