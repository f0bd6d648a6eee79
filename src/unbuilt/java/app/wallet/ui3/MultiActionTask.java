/*
 * Replays one of six composable calls with stored arguments, chosen by mode: 0 for ContactItem, 1
 * for networksScreen, 2 for infoRow, 3 for IconActionButton, 4 for receiveScreenContent, and
 * anything else for IconLabelRow. Three constructors fill the same fields in different orders, and
 * each branch casts target, extra and text to the types its call expects. In every branch the
 * flags are ORed with 1 before Z.
 */
package app.wallet.ui3;

import com.tallavik.wallet.data.AddressBookStore;

import app.wallet.WalletHelpers;
import components.IconRows;
import networks.WalletUtils;

public final class MultiActionTask implements n5.e_2 {
    public final int mode;
    public final Object target;
    public final n5.a_2 action;
    public final Object extra;
    /**
     * Despite its name, this field is not always a String. It is cast to n5.a_2 in modes 0 and 1,
     * Y0.f_2 in modes 2 and 5+, and L0.q_2 in mode 3, and it is a String only in mode 4.
     */
    public final Object text;
    public final int flags;

    /**
     * Fixes mode 4, the receiveScreenContent branch. The first action goes into action and the
     * second into extra, matching that call's order of view model, text, action, extra.
     */
    public MultiActionTask(WalletViewModel walletViewModel, String str, n5.a_2 zeroArgAction, n5.a_2 zeroArgAction2, int flags) {
        this.mode = 4;
        this.target = walletViewModel;
        this.text = str;
        this.action = zeroArgAction;
        this.extra = zeroArgAction2;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Any mode outside 0 to 4 reaches the default IconLabelRow branch. A wrong mode for the
        // stored values fails at the first cast with a ClassCastException.
        switch (this.mode) {
            case 0:
                z0.p_2 composer = (z0.p_2) p0;
                ((Integer) p1).intValue();
                int changed = z0.d_2.Z(this.flags | 1);
                ContactScreens.ContactItem((AddressBookStore.Contact) this.target, this.action, (n5.a_2) this.extra, (n5.a_2) this.text, composer, changed);
                return a5.p_2.a;
            case 1:
                z0.p_2 composer2 = (z0.p_2) p0;
                ((Integer) p1).intValue();
                int changed2 = z0.d_2.Z(this.flags | 1);
                WalletUtils.networksScreen((WalletViewModel) this.target, this.action, (n5.a_2) this.extra, (n5.a_2) this.text, composer2, changed2);
                return a5.p_2.a;
            case 2:
                z0.p_2 composer3 = (z0.p_2) p0;
                ((Integer) p1).intValue();
                int changed3 = z0.d_2.Z(this.flags | 1);
                OtcTradeScreens.infoRow((String) this.target, (String) this.extra, (Y0.f_2) this.text, this.action, composer3, changed3);
                return a5.p_2.a;
            case 3:
                z0.p_2 composer4 = (z0.p_2) p0;
                ((Integer) p1).intValue();
                int changed4 = z0.d_2.Z(this.flags | 1);
                PaymentRequestScreen.IconActionButton((String) this.target, (Y0.f_2) this.extra, (L0.q_2) this.text, this.action, composer4, changed4);
                return a5.p_2.a;
            case 4:
                z0.p_2 composer5 = (z0.p_2) p0;
                ((Integer) p1).intValue();
                int changed5 = z0.d_2.Z(this.flags | 1);
                WalletHelpers.receiveScreenContent((WalletViewModel) this.target, (String) this.text, this.action, (n5.a_2) this.extra, composer5, changed5);
                return a5.p_2.a;
            default:
                z0.p_2 composer6 = (z0.p_2) p0;
                ((Integer) p1).intValue();
                int changed6 = z0.d_2.Z(this.flags | 1);
                IconRows.IconLabelRow((Y0.f_2) this.target, (String) this.extra, (Y0.f_2) this.text, this.action, composer6, changed6);
                return a5.p_2.a;
        }
    }

    /**
     * General form for modes 2, 3 and 5+. The three objects map in order to target, extra and
     * text, and the zero-arg action is kept apart.
     */
    public MultiActionTask(Object obj, Object obj2, Object obj3, n5.a_2 zeroArgAction, int flags, int mode) {
        this.mode = mode;
        this.target = obj;
        this.extra = obj2;
        this.text = obj3;
        this.action = zeroArgAction;
        this.flags = flags;
    }

    /**
     * Form for modes 0 and 1, where three zero-arg actions fill action, extra and text in that
     * order. Those branches pass them in the same order after target.
     */
    public MultiActionTask(Object obj, n5.a_2 zeroArgAction, n5.a_2 zeroArgAction2, n5.a_2 zeroArgAction3, int flags, int mode) {
        this.mode = mode;
        this.target = obj;
        this.action = zeroArgAction;
        this.extra = zeroArgAction2;
        this.text = zeroArgAction3;
        this.flags = flags;
    }
}
