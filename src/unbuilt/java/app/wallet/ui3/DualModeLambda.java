/*
 * Replays one of two single-target composables with the captured target: index 0 renders
 * OtcTradeScreens.OtcItemRow, and any other index renders CommonWidgets.Placeholder. Before each
 * call, changed gets its low bit set and goes through z0.d_2.Z.
 */
package app.wallet.ui3;

import app.ui.widgets.CommonWidgets;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DualModeLambda implements Function2 {
    public final int index;
    public final Object target;
    public final int changed;

    public DualModeLambda(Object target, int changed, int index) {
        this.index = index;
        // target must match index: an OtcItem for 0 and an L0.q_2 otherwise, or the cast in invoke
        // throws ClassCastException.
        this.target = target;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int index = this.index;
        z0.p_2 composer = (z0.p_2) obj;
        Integer value = (Integer) obj2;
        switch (index) {
            case 0: {
                value.intValue();
                int updated = z0.d_2.Z(this.changed | 1);
                OtcTradeScreens.OtcItemRow((OtcItem) this.target, composer, updated);
                return Unit.INSTANCE;
            }
            default: {
                value.intValue();
                int updated = z0.d_2.Z(this.changed | 1);
                CommonWidgets.Placeholder((L0.q_2) this.target, composer, updated);
                return Unit.INSTANCE;
            }
        }
    }
}
