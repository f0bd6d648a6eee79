/*
 * Forwards a token image, label, enabled flag and action callback to WalletViewsKt.TokenField or
 * TokenRowKt.TokenRow. Kind is not a parameter; it is set by the constructor that runs: the
 * image-first constructor sets 0 and calls TokenField, and the label-first constructor sets 1 and
 * calls TokenRow.
 */
package app.wallet.ui3;

import views.WalletViewsKt;

public final class FieldRowLambda implements n5.e_2 {
    public final int kind;
    public final Y0.f_2 $tokenImage;
    public final String $label;
    public final boolean $enabled;
    public final n5.a_2 $onAction;
    public final int changed;
    public final int defaults;

    /**
     * The two constructors differ only in the order of their first two parameters, which Java
     * tells apart by type, so swapping those arguments at a call site selects the other target.
     */
    public FieldRowLambda(final Y0.f_2 $tokenImage, final String $label, final boolean $enabled, final n5.a_2 $onAction, final int changed, final int defaults) {
        this.kind = 0;
        this.$tokenImage = $tokenImage;
        this.$label = $label;
        this.$enabled = $enabled;
        this.$onAction = $onAction;
        this.changed = changed;
        this.defaults = defaults;
    }

    public FieldRowLambda(final String $label, final Y0.f_2 $tokenImage, final boolean $enabled, final n5.a_2 $onAction, final int changed, final int defaults) {
        this.kind = 1;
        this.$label = $label;
        this.$tokenImage = $tokenImage;
        this.$enabled = $enabled;
        this.$onAction = $onAction;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                final z0.p_2 composer = (z0.p_2) obj;
                ((Integer) obj2).getClass();
                // Both targets take the same argument order: changed with bit 1 ORed in and passed
                // through z0.d_2.Z, defaults as stored, image, label, callback, the first argument
                // as z0.p_2, and the enabled flag last.
                final int changed = z0.d_2.Z(this.changed | 0x1);
                final Y0.f_2 tokenImage = this.$tokenImage;
                final String str = this.$label;
                final n5.a_2 onAction = this.$onAction;
                WalletViewsKt.TokenField(changed, this.defaults, tokenImage, str, onAction, composer, this.$enabled);
                return a5.p_2.a;
            }
            default: {
                final z0.p_2 composer = (z0.p_2) obj;
                ((Integer) obj2).getClass();
                final int changed = z0.d_2.Z(this.changed | 0x1);
                final String str = this.$label;
                final Y0.f_2 tokenImage = this.$tokenImage;
                final n5.a_2 onAction = this.$onAction;
                TokenRowKt.TokenRow(changed, this.defaults, tokenImage, str, onAction, composer, this.$enabled);
                return a5.p_2.a;
            }
        }
    }
}
