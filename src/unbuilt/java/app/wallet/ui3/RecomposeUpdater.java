/*
 * Calls OnboardingScreensKt.pageDots again with the two stored ints and the composer. The stored
 * flags get bit 0 set and go through z0.d_2.Z, and the integer second argument is unboxed and
 * ignored.
 */
package app.wallet.ui3;

public final class RecomposeUpdater implements n5.e_2 {
    public final int kind;
    public final int changedBits;
    public final int flags;

    public RecomposeUpdater(int kind, int changedBits, int flags) {
        this.kind = kind;
        this.changedBits = changedBits;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        z0.p_2 composer = (z0.p_2) obj;
        ((Integer) obj2).intValue();
        int updatedFlags = z0.d_2.Z(this.flags | 1);
        OnboardingScreensKt.pageDots(this.kind, this.changedBits, composer, updatedFlags);
        return a5.p_2.a;
    }
}
