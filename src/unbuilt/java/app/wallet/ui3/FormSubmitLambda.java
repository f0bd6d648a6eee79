/*
 * Captures every argument of one OtcTradeScreens.amountSummary call and replays it when invoked
 * with a composer. Only changed is altered: its low bit is set and it passes through z0.d_2.Z.
 * defaults and the nine other values go through as stored, in constructor order.
 */
package app.wallet.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FormSubmitLambda implements Function2 {
    public final boolean flag;
    public final String title;
    public final double amount;
    public final String label;
    public final String accountName;
    public final Function1 onAccountChange;
    public final Function1 onEntryChange;
    public final String amountValue;
    public final boolean secondFlag;
    public final int changed;
    public final int defaults;

    public FormSubmitLambda(boolean flag, String title, double amount, String label, String accountName, Function1 onAccountChange, Function1 onEntryChange, String amountValue, boolean secondFlag, int changed, int defaults) {
        this.flag = flag;
        this.title = title;
        this.amount = amount;
        this.label = label;
        this.accountName = accountName;
        this.onAccountChange = onAccountChange;
        this.onEntryChange = onEntryChange;
        this.amountValue = amountValue;
        this.secondFlag = secondFlag;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        z0.p_2 composer = (z0.p_2) obj;
        ((Integer) obj2).intValue();
        // For example, changed 0 becomes 1 and changed 8 becomes 9 before z0.d_2.Z. defaults is
        // never modified, so the same defaulted parameters apply on every replay.
        int updated = z0.d_2.Z(this.changed | 1);
        OtcTradeScreens.amountSummary(this.flag, this.title, this.amount, this.label, this.accountName, this.onAccountChange, this.onEntryChange, this.amountValue, this.secondFlag, composer, updated, this.defaults);
        return Unit.INSTANCE;
    }
}
