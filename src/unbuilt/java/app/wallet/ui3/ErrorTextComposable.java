/*
 * Renders text from a shared AssetScreenState in one of two ways. Kind 0 passes textAr and textEn
 * through LocalizedText.localized. Any other kind shows label, passing app.ui.util.V_2.s(12) and
 * y1.k_2.Z in extra argument slots.
 */
package app.wallet.ui3;

public final class ErrorTextComposable implements n5.e_2 {
    // Selects which of the lambda bodies runs.
    public final int kind;
    public final AssetScreenState $errorState;

    /**
     * Only kind 0 is matched, so any other value takes the label branch.
     */
    public ErrorTextComposable(AssetScreenState assetScreenState, int i) {
        this.kind = i;
        this.$errorState = assetScreenState;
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
                        AssetScreenState assetScreenState = this.$errorState;
                        w0.w2_2.b(LocalizedText.localized(assetScreenState.textAr, assetScreenState.textEn, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    }
                    return a5.p_2.a;
                }
            default:
                {
                    z0.p_2 composer = (z0.p_2) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.D()) {
                        composer.R();
                    } else {
                        // The last mask, 131030, is 40 below kind 0's 131070, which means bits 3
                        // and 5 are cleared. Those are the same positions as the two arguments
                        // filled here.
                        w0.w2_2.b(this.$errorState.label, null, 0L, app.ui.util.V_2.s(12), null, y1.k_2.Z, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131030);
                    }
                    return a5.p_2.a;
                }
        }
    }
}
