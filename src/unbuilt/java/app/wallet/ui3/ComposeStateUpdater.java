/*
 * Forwards the call to c1.c_2.c with lastToken and with isDraw's lowest bit set and passed through
 * z0.d_2.Z. $changed is unboxed, but its value is not used.
 */
package app.wallet.ui3;

public final class ComposeStateUpdater implements n5.e_2 {
    public final boolean lastToken;
    public final int isDraw;

    public ComposeStateUpdater(boolean lastToken, int isDraw) {
        this.lastToken = lastToken;
        this.isDraw = isDraw;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        z0.p_2 composer = (z0.p_2) $composer;
        ((Integer) $changed).intValue();
        c1.c_2.c(z0.d_2.Z(isDraw | 1), composer, lastToken);
        return a5.p_2.a;
    }
}
