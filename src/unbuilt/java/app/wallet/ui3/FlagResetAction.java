/*
 * Writes a fixed value into one observable state, chosen by kind. Kinds 0, 4, 13, 18 and 23 store
 * TRUE, kinds 5 and 9 store null, and kinds 10 and 11 go through PaymentRequestScreen.setFlag.
 * Kinds 8 and 20 rewrite a string, kind 22 flips a boolean, and every other kind stores FALSE,
 * including any value above 24 or below 0. The one field holds a Boolean for some kinds and a
 * String for others, so the caller must pair each kind with a state of the matching type.
 */
package app.wallet.ui3;

import java.util.List;

public final class FlagResetAction implements n5.a_2 {
    public final int kind;
    public final z0.V_2 flagState;

    public FlagResetAction(z0.V_2 flagState, int kind) {
        this.kind = kind;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke() {
        a5.p_2 unit = a5.p_2.a;
        z0.V_2 state = this.flagState;
        switch (this.kind) {
            case 0:
                state.setValue(Boolean.TRUE);
                return unit;
            case 1:
                state.setValue(Boolean.FALSE);
                return unit;
            case 2:
                state.setValue(Boolean.FALSE);
                return unit;
            case 3:
                state.setValue(Boolean.FALSE);
                return unit;
            case 4:
                state.setValue(Boolean.TRUE);
                return unit;
            case 5:
                state.setValue(null);
                return unit;
            case 6:
                state.setValue(Boolean.FALSE);
                return unit;
            case 7:
                state.setValue(Boolean.FALSE);
                return unit;
            case 8:
                // Kind 8 rewrites only a non-empty string. The value must be a non-null String, or
                // the cast or length() throws.
                if (((String) state.getValue()).length() > 0) {
                    state.setValue(v5.h_2.v0((String) state.getValue()));
                }
                return unit;
            case 9:
                state.setValue(null);
                return unit;
            case 10:
                PaymentRequestScreen.setFlag(state, true);
                return unit;
            case 11:
                PaymentRequestScreen.setFlag(state, false);
                return unit;
            case 12:
                List list = PaymentRequestScreen.supportedChains;
                state.setValue(Boolean.FALSE);
                return unit;
            case 13:
                state.setValue(Boolean.TRUE);
                return unit;
            case 14:
                state.setValue(Boolean.FALSE);
                return unit;
            case 15:
                state.setValue(Boolean.FALSE);
                return unit;
            case 16:
                state.setValue(Boolean.FALSE);
                return unit;
            case 17:
                state.setValue(Boolean.FALSE);
                return unit;
            case 18:
                state.setValue(Boolean.TRUE);
                return unit;
            case 19:
                state.setValue(Boolean.FALSE);
                return unit;
            case 20:
                // Unlike kind 8, kind 20 passes the string to v0 even when it is empty.
                state.setValue(v5.h_2.v0((String) state.getValue()));
                return unit;
            case 21:
                state.setValue(Boolean.FALSE);
                return unit;
            case 22:
                // The stored value must be a non-null Boolean, because unboxing null throws
                // NullPointerException. TRUE becomes FALSE and FALSE becomes TRUE.
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                return unit;
            case 23:
                state.setValue(Boolean.TRUE);
                return unit;
            case 24:
                state.setValue(Boolean.FALSE);
                return unit;
            default:
                state.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
