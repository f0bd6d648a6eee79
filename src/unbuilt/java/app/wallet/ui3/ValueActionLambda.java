/*
 * Replays one of two composables from shared slots. Index 0 calls OtcTradeScreens.inputField with
 * text, a string value and a Function1 change callback. Index 1 calls WalletScreens.PrimaryButton
 * with text, an L0.q_2 modifier and a Function0 click callback. The constructor used fixes index,
 * and invoke casts secondArg and callback back to match.
 */
package app.wallet.ui3;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ValueActionLambda implements Function2 {
    public final int index;
    public final String text;
    public final Object secondArg;
    public final boolean flag;
    /**
     * Typed as Function so one field can hold either the Function1 or the Function0. Pairing the
     * wrong kind with index fails at the cast in invoke.
     */
    public final Function callback;
    public final int changed;
    public final int defaults;

    public ValueActionLambda(String text, String value, Function1 onChange, boolean flag, int changed, int defaults) {
        this.index = 0;
        this.text = text;
        this.secondArg = value;
        this.callback = onChange;
        this.flag = flag;
        this.changed = changed;
        this.defaults = defaults;
    }

    public ValueActionLambda(String text, L0.q_2 modifier, boolean flag, Function0 onClick, int changed, int defaults) {
        this.index = 1;
        this.text = text;
        this.secondArg = modifier;
        this.flag = flag;
        this.callback = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0: {
                z0.p_2 composer = (z0.p_2) obj;
                ((Integer) obj2).intValue();
                // Both branches set the low bit of changed before z0.d_2.Z, so 2 becomes 3, while
                // defaults is passed unchanged.
                int updated = z0.d_2.Z(this.changed | 1);
                String value = (String) this.secondArg;
                boolean flag = this.flag;
                int defaults = this.defaults;
                OtcTradeScreens.inputField(this.text, value, (Function1) this.callback, flag, composer, updated, defaults);
                return Unit.INSTANCE;
            }
            default: {
                z0.p_2 composer = (z0.p_2) obj;
                ((Integer) obj2).intValue();
                int updated = z0.d_2.Z(this.changed | 1);
                String text = this.text;
                Function0 onClick = (Function0) this.callback;
                int defaults = this.defaults;
                WalletScreens.PrimaryButton(text, (L0.q_2) this.secondArg, this.flag, onClick, composer, updated, defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
