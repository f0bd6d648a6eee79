/*
 * Holds the arguments for one of four composable calls and replays that call when invoked. Each
 * constructor fixes index and fills the same generic slots, so firstArg, secondArg, flag and
 * action mean different things per index. invoke casts them back to the types its constructor
 * stored: 0 ActionButton, 1 modeButton, 2 Keypad, 3 SelectableOption.
 */
package app.wallet.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Shared composable lambda; index selects which composable is re-invoked.
public final class ActionLambda implements Function2 {
    public final int index;
    public final Object firstArg;
    public final boolean flag;
    public final Object secondArg;
    public final Function0 action;
    public final int changed;

    /**
     * For index 0, text goes to firstArg and the H0.c_2 content goes to secondArg, matching the
     * casts in case 0.
     */
    public ActionLambda(String text, boolean flag, Function0 action, H0.c_2 content, int changed) {
        this.index = 0;
        this.firstArg = text;
        this.flag = flag;
        this.action = action;
        this.secondArg = content;
        this.changed = changed;
    }

    /**
     * Index 1 takes changed first and flag last. The four constructors differ only in parameter
     * types, so the order of the arguments decides which index gets built.
     */
    public ActionLambda(int changed, L0.q_2 modifier, String text, Function0 action, boolean flag) {
        this.index = 1;
        this.firstArg = text;
        this.flag = flag;
        this.secondArg = modifier;
        this.action = action;
        this.changed = changed;
    }

    /**
     * Index 2 stores the input callback in firstArg and the second action in secondArg, and Keypad
     * reads both back as function types.
     */
    public ActionLambda(Function1 onInput, Function0 action, Function0 secondAction, boolean flag, int changed) {
        this.index = 2;
        this.firstArg = onInput;
        this.action = action;
        this.secondArg = secondAction;
        this.flag = flag;
        this.changed = changed;
    }

    /**
     * Index 3 keeps both strings in the Object slots. It is the only index that reaches the
     * default branch in invoke, since no constructor sets any other value.
     */
    public ActionLambda(boolean flag, String text, String secondText, Function0 action, int changed) {
        this.index = 3;
        this.flag = flag;
        this.firstArg = text;
        this.secondArg = secondText;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch sets the low bit of changed before calling z0.d_2.Z, so changed 4 goes in
        // as 5.
        switch (this.index) {
            case 0: {
                z0.p_2 composer = (z0.p_2) obj;
                ((Integer) obj2).intValue();
                int updated = z0.d_2.Z(changed | 1);
                CommunityComponents.ActionButton((String) firstArg, flag, action, (H0.c_2) secondArg, composer, updated);
                return Unit.INSTANCE;
            }
            case 1: {
                z0.p_2 composer = (z0.p_2) obj;
                ((Integer) obj2).intValue();
                int updated = z0.d_2.Z(changed | 1);
                OtcTradeScreens.modeButton((String) firstArg, flag, (L0.q_2) secondArg, action, composer, updated);
                return Unit.INSTANCE;
            }
            case 2: {
                z0.p_2 composer = (z0.p_2) obj;
                ((Integer) obj2).intValue();
                int updated = z0.d_2.Z(changed | 1);
                KeypadComponents.Keypad((Function1) firstArg, action, (Function0) secondArg, flag, composer, updated);
                return Unit.INSTANCE;
            }
            default: {
                z0.p_2 composer = (z0.p_2) obj;
                ((Integer) obj2).intValue();
                int updated = z0.d_2.Z(changed | 1);
                SendScreenKt.SelectableOption(flag, (String) firstArg, (String) secondArg, action, composer, updated);
                return Unit.INSTANCE;
            }
        }
    }
}
