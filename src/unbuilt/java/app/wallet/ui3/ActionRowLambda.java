/*
 * Forwards a stored text, enabled flag and click callback to one of three functions chosen by
 * kind: 0 calls WalletViewsKt.BalanceLabel, 1 calls FilterTabsKt.filterTab, and any other value
 * calls LanguageOptionsKt.languageOption.
 */
package app.wallet.ui3;

import views.WalletViewsKt;

public final class ActionRowLambda implements n5.e_2 {
    public final int kind;
    public final String $text;
    public final boolean $enabled;
    public final n5.a_2 $onClick;
    public final int changed;

    public ActionRowLambda(final String $text, final boolean $enabled, final n5.a_2 $onClick, final int changed, final int kind) {
        this.kind = kind;
        this.$text = $text;
        this.$enabled = $enabled;
        this.$onClick = $onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final int kind = this.kind;
        // Both arguments are cast first: a first argument that is not a z0.p_2, or a second that
        // is not an Integer, throws ClassCastException. The unboxed second value is discarded.
        final z0.p_2 composer = (z0.p_2) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0: {
                // Every branch ORs bit 1 into the stored changed value and passes the result
                // through z0.d_2.Z before making its call.
                final int changed = z0.d_2.Z(this.changed | 0x1);
                WalletViewsKt.BalanceLabel(this.$text, this.$enabled, this.$onClick, composer, changed);
                return a5.p_2.a;
            }
            case 1: {
                final int changed = z0.d_2.Z(this.changed | 0x1);
                FilterTabsKt.filterTab(this.$text, this.$enabled, this.$onClick, composer, changed);
                return a5.p_2.a;
            }
            default: {
                final int changed = z0.d_2.Z(this.changed | 0x1);
                LanguageOptionsKt.languageOption(this.$text, this.$enabled, this.$onClick, composer, changed);
                return a5.p_2.a;
            }
        }
    }
}
