/*
 * Replays one of three composables from a text, two untyped arguments and two ints, chosen by
 * index: 0 OtcTradeScreens.SectionHeader, 1 AppIcons.TextInput, and any other value
 * PaymentRequestScreen.IconTextButton. The two ints swap roles by index, and firstArg and
 * secondArg are cast to the types each target takes.
 */
package app.wallet.ui3;

import E.AppIcons;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MultiActionLambda implements Function2 {
    public final int index;
    public final String text;
    public final Object firstArg;
    public final Object secondArg;
    public final int firstValue;
    public final int secondValue;

    public MultiActionLambda(String text, Object firstArg, Object secondArg, int firstValue, int secondValue, int index) {
        this.index = index;
        this.text = text;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0: {
                z0.p_2 composer = (z0.p_2) obj;
                ((Integer) obj2).intValue();
                // Index 0 and the default branch use firstValue as changed and secondValue as
                // defaults. Here firstArg must be a String and secondArg a Function0.
                int updated = z0.d_2.Z(this.firstValue | 1);
                String text = this.text;
                Function0 action = (Function0) this.secondArg;
                int defaults = this.secondValue;
                OtcTradeScreens.SectionHeader(text, (String) this.firstArg, action, composer, updated, defaults);
                return Unit.INSTANCE;
            }
            case 1: {
                z0.p_2 composer = (z0.p_2) obj;
                ((Integer) obj2).intValue();
                // Index 1 uses secondValue as changed and firstValue as a plain argument. For
                // example, firstValue 4 and secondValue 6 give TextInput(text, onChange, modifier,
                // 4, composer, z0.d_2.Z(7)).
                int updated = z0.d_2.Z(this.secondValue | 1);
                L0.q_2 modifier = (L0.q_2) this.secondArg;
                int value = this.firstValue;
                AppIcons.TextInput(this.text, (Function1) this.firstArg, modifier, value, composer, updated);
                return Unit.INSTANCE;
            }
            default: {
                z0.p_2 composer = (z0.p_2) obj;
                ((Integer) obj2).intValue();
                int updated = z0.d_2.Z(this.firstValue | 1);
                String text = this.text;
                Function0 action = (Function0) this.secondArg;
                int defaults = this.secondValue;
                // In this branch firstArg must be a Y0.f_2.
                PaymentRequestScreen.IconTextButton(text, (Y0.f_2) this.firstArg, action, composer, updated, defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
