/*
 * Zero-argument action that applies one fixed update to a captured state, chosen by index. The
 * update clears it to null, sets or toggles a Boolean, picks an OrderFilter, or stores a trade
 * side string. invoke returns Unit after that single update.
 */
package app.wallet.ui3;

import app.wallet.ui.WalletUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Shared state-updating action; index selects the update applied to the state.
public final class ResetStateLambda implements Function0 {
    public final int index;
    public final z0.V_2 state;

    /**
     * index is fixed at construction. A value above 28 or below 0 reaches the default branch,
     * which sets the state to false.
     */
    public ResetStateLambda(z0.V_2 state, int index) {
        this.index = index;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Unit value3 = Unit.INSTANCE;
        z0.V_2 state = this.state;
        // Indexes 2, 4, 10 to 14 and 25 clear to null; 6, 8, 16 to 18 and 21 set false; 7 sets
        // true; 3, 5, 9, 15 and 28 toggle. Indexes 0 and 1 go through
        // TransactionDetailKt.assignBoolean with false, and 19 and 20 through
        // WalletUtils.setBooleanState.
        switch (this.index) {
            case 0:
                TransactionDetailKt.assignBoolean(state, false);
                break;
            case 1:
                TransactionDetailKt.assignBoolean(state, false);
                break;
            case 2:
                state.setValue(null);
                break;
            case 3:
                // Toggling needs a non-null Boolean: true becomes false and false becomes true,
                // but a null value throws NullPointerException on unboxing.
                state.setValue(Boolean.valueOf(!(Boolean) state.getValue()));
                break;
            case 4:
                state.setValue(null);
                break;
            case 5:
                state.setValue(Boolean.valueOf(!(Boolean) state.getValue()));
                break;
            case 6:
                state.setValue(Boolean.FALSE);
                break;
            case 7:
                state.setValue(Boolean.TRUE);
                break;
            case 8:
                state.setValue(Boolean.FALSE);
                break;
            case 9:
                state.setValue(Boolean.valueOf(!(Boolean) state.getValue()));
                break;
            case 10: {
                int zero = CommunityComponents.zero;
                state.setValue(null);
                break;
            }
            case 11:
                state.setValue(null);
                break;
            case 12:
                state.setValue(null);
                break;
            case 13:
                state.setValue(null);
                break;
            case 14:
                state.setValue(null);
                break;
            case 15:
                state.setValue(Boolean.valueOf(!(Boolean) state.getValue()));
                break;
            case 16:
                state.setValue(Boolean.FALSE);
                break;
            case 17:
                state.setValue(Boolean.FALSE);
                break;
            case 18:
                state.setValue(Boolean.FALSE);
                break;
            case 19:
                WalletUtils.setBooleanState(state, true);
                break;
            case 20:
                WalletUtils.setBooleanState(state, false);
                break;
            case 21:
                state.setValue(Boolean.FALSE);
                break;
            case 22:
                // Indexes 22 to 24 select ALL, IN_PROGRESS and COMPLETED. Indexes 26 and 27 store
                // the strings buy and sell, so that state holds a String rather than a Boolean.
                state.setValue(OrderFilter.ALL);
                break;
            case 23:
                state.setValue(OrderFilter.IN_PROGRESS);
                break;
            case 24:
                state.setValue(OrderFilter.COMPLETED);
                break;
            case 25:
                state.setValue(null);
                break;
            case 26:
                state.setValue("buy");
                break;
            case 27:
                state.setValue("sell");
                break;
            case 28:
                state.setValue(Boolean.valueOf(!(Boolean) state.getValue()));
                break;
            default: {
                int noFlags = OtcTradeScreens.noFlags;
                state.setValue(Boolean.FALSE);
                break;
            }
        }
        return value3;
    }
}
