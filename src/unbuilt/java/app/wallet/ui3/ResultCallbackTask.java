package app.wallet.ui3;

import com.tallavik.wallet.data.TokenActivity;
import com.tallavik.wallet.data.TxConfirmStatus;
import com.tallavik.wallet.data.TxResult;

import app.ui.util.UiHelpers;

/**
 * Replays one of three composable calls from stored arguments, chosen by mode: 0 for
 * ContactScreens.ContactsScreen, 1 for WalletScreens.TransactionRow, and anything else for
 * UiHelpers.showTransactionStatus. target and extra are typed as Object and cast per branch. The
 * second argument to invoke must be an Integer, because it is cast before the switch.
 */
public final class ResultCallbackTask implements n5.e_2 {
    public final int mode;
    public final n5.a_2 action;
    public final int flags;
    public final Object target;
    public final Object extra;

    /**
     * Fixes mode 0. The one-arg function goes into extra, which that branch casts back to n5.c_2.
     */
    public ResultCallbackTask(WalletViewModel walletViewModel, n5.a_2 zeroArgAction, n5.c_2 oneArgFunction, int flags) {
        this.mode = 0;
        this.target = walletViewModel;
        this.action = zeroArgAction;
        this.extra = oneArgFunction;
        this.flags = flags;
    }

    /**
     * General form for modes 1 and 2+. The caller must pair mode with target and extra of the
     * right types: a TokenActivity and a String for mode 1, or a TxResult and a TxConfirmStatus
     * otherwise.
     */
    public ResultCallbackTask(Object obj, Object obj2, n5.a_2 zeroArgAction, int flags, int mode) {
        this.mode = mode;
        this.target = obj;
        this.extra = obj2;
        this.action = zeroArgAction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int mode = this.mode;
        // The composer and Integer casts run before the switch, so a wrong argument type fails the
        // same way whatever the mode.
        z0.p_2 composer = (z0.p_2) p0;
        Integer num = (Integer) p1;
        switch (mode) {
            case 0:
                num.intValue();
                // The same flags | 1 step is done in each branch before Z, for example 0 becomes
                // 1.
                int changed = z0.d_2.Z(this.flags | 1);
                ContactScreens.ContactsScreen((WalletViewModel) this.target, this.action, (n5.c_2) this.extra, composer, changed);
                return a5.p_2.a;
            case 1:
                num.intValue();
                int changed2 = z0.d_2.Z(this.flags | 1);
                WalletScreens.TransactionRow((TokenActivity) this.target, (String) this.extra, this.action, composer, changed2);
                return a5.p_2.a;
            default:
                num.intValue();
                int changed3 = z0.d_2.Z(this.flags | 1);
                UiHelpers.showTransactionStatus((TxResult) this.target, (TxConfirmStatus) this.extra, this.action, composer, changed3);
                return a5.p_2.a;
        }
    }
}
