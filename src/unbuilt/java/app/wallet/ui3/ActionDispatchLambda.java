/*
 * Re-invokes one of six two-string composables with the captured strings, chosen by index: 0
 * DetailRow, 1 TokenIconOrSymbol, 2 addressHeader, 3 ValueCaption, 4 ValueCaptionPlain, and any
 * other value showLabelAndValue. invoke treats its first argument as the composer and passes
 * changed with its low bit set through z0.d_2.Z.
 */
package app.wallet.ui3;

import app.ui.util.UiHelpers;
import app.wallet.WalletHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionDispatchLambda implements Function2 {
    public final int index;
    public final String first;
    public final String second;
    public final int changed;

    /**
     * Parameter order differs from field order because index comes last. For example, new
     * ActionDispatchLambda(a, b, 6, 2) targets addressHeader with changed 6.
     */
    public ActionDispatchLambda(String first, String second, int changed, int index) {
        this.index = index;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int index = this.index;
        z0.p_2 composer = (z0.p_2) obj;
        ((Integer) obj2).intValue();
        // Any index outside 0 to 4, such as 5 or -1, falls to the default branch.
        switch (index) {
            case 0:
                // changed | 1 forces the low bit on: 6 becomes 7, while 7 stays 7.
                TransactionDetailKt.DetailRow(this.first, this.second, composer, z0.d_2.Z(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                PaymentRequestScreen.TokenIconOrSymbol(this.first, this.second, composer, z0.d_2.Z(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                WalletHelpers.addressHeader(this.first, this.second, composer, z0.d_2.Z(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                SendScreenKt.ValueCaption(this.first, this.second, composer, z0.d_2.Z(this.changed | 1));
                return Unit.INSTANCE;
            case 4:
                SendScreenKt.ValueCaptionPlain(this.first, this.second, composer, z0.d_2.Z(this.changed | 1));
                return Unit.INSTANCE;
            default:
                UiHelpers.showLabelAndValue(this.first, this.second, composer, z0.d_2.Z(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
