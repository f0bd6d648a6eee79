package app.wallet.ui3;

/**
 * Replays a single-string composable call: OtcTradeScreens.emptyMessage when mode is 0, and
 * WalletScreens.SectionHeader for any other mode. In both cases the stored text and flags | 1
 * (passed through Z) are used.
 */
public final class SimpleActionTask implements n5.e_2 {
    public final String text;
    public final int flags;
    public final int mode;

    public SimpleActionTask(String str, int flags, int mode) {
        this.mode = mode;
        this.text = str;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.mode) {
            case 0:
                z0.p_2 composer = (z0.p_2) p0;
                ((Integer) p1).intValue();
                // The flags are ORed with 1 before Z, so a stored 0 becomes 1.
                int changed = z0.d_2.Z(this.flags | 1);
                OtcTradeScreens.emptyMessage(this.text, composer, changed);
                return a5.p_2.a;
            default:
                z0.p_2 composer2 = (z0.p_2) p0;
                ((Integer) p1).intValue();
                int changed2 = z0.d_2.Z(this.flags | 1);
                WalletScreens.SectionHeader(this.text, composer2, changed2);
                return a5.p_2.a;
        }
    }
}
