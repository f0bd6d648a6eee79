package app.wallet.ui3;

import com.tallavik.wallet.api.ApiOtcOrder;
import com.tallavik.wallet.api.ApiPaymentMethod;
import com.tallavik.wallet.data.TokenAsset;

import app.ui.util.SwapUiUtils;

import java.util.ArrayList;

/**
 * Replays one of three composable calls from stored arguments, chosen by mode: 0 for
 * OtcTradeScreens.OrderPaymentPanel, 1 for OrderPaymentSheet, and anything else for
 * SwapUiUtils.AssetAmountField. Each of the three constructors fixes its own mode, so the field
 * types always match what the branch later casts them to. The order, method, firstAction and
 * secondAction fields hold different types per mode.
 */
public final class OrderActionTask implements n5.e_2 {
    public final Object order;
    public final boolean flag;
    public final Object method;
    /**
     * Holds an n5.a_2 in modes 0 and 1 but an ArrayList in mode 2. In the same way, secondAction
     * holds an n5.a_2 in modes 0 and 1 and an n5.c_2 in mode 2.
     */
    public final Object firstAction;
    public final a5.c_2 secondAction;
    public final n5.c_2 listener;
    public final int flags;
    public final int mode;

    /**
     * Fixes mode 2. The first one-arg function goes into listener and the second into
     * secondAction, matching AssetAmountField's parameter order of listener, then secondAction.
     */
    public OrderActionTask(String str, TokenAsset tokenAsset, ArrayList arrayList, boolean flag, n5.c_2 oneArgFunction, n5.c_2 oneArgFunction2, int flags) {
        this.mode = 2;
        this.order = str;
        this.method = tokenAsset;
        this.firstAction = arrayList;
        this.flag = flag;
        this.listener = oneArgFunction;
        this.secondAction = oneArgFunction2;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.mode) {
            case 0:
                z0.p_2 composer = (z0.p_2) p0;
                ((Integer) p1).intValue();
                // Flags are ORed with 1 before Z, for example 8 becomes 9.
                int changed = z0.d_2.Z(this.flags | 1);
                ApiOtcOrder apiOtcOrder = (ApiOtcOrder) this.order;
                boolean flag = this.flag;
                ApiPaymentMethod apiPaymentMethod = (ApiPaymentMethod) this.method;
                n5.c_2 oneArgFunction = this.listener;
                // This call takes the changed value first and the boolean flag last, after the
                // composer, unlike the order in which the fields are stored.
                OtcTradeScreens.OrderPaymentPanel(changed, apiOtcOrder, apiPaymentMethod, (n5.a_2) this.firstAction, (n5.a_2) this.secondAction, oneArgFunction, composer, flag);
                return a5.p_2.a;
            case 1:
                z0.p_2 composer2 = (z0.p_2) p0;
                ((Integer) p1).intValue();
                int changed2 = z0.d_2.Z(this.flags | 1);
                ApiOtcOrder apiOtcOrder2 = (ApiOtcOrder) this.order;
                boolean flag2 = this.flag;
                ApiPaymentMethod apiPaymentMethod2 = (ApiPaymentMethod) this.method;
                OtcTradeScreens.OrderPaymentSheet(changed2, apiOtcOrder2, apiPaymentMethod2, (n5.a_2) this.firstAction, (n5.a_2) this.secondAction, this.listener, composer2, flag2);
                return a5.p_2.a;
            default:
                z0.p_2 composer3 = (z0.p_2) p0;
                ((Integer) p1).intValue();
                int changed3 = z0.d_2.Z(this.flags | 1);
                SwapUiUtils.AssetAmountField((String) this.order, (TokenAsset) this.method, (ArrayList) this.firstAction, this.flag, this.listener, (n5.c_2) this.secondAction, composer3, changed3);
                return a5.p_2.a;
        }
    }

    /**
     * Fixes mode 1, the payment-sheet branch. The parameters come in the order order, flag,
     * method, two actions, listener.
     */
    public OrderActionTask(ApiOtcOrder apiOtcOrder, boolean flag, ApiPaymentMethod apiPaymentMethod, n5.a_2 zeroArgAction, n5.a_2 zeroArgAction2, n5.c_2 oneArgFunction, int flags) {
        this.mode = 1;
        this.order = apiOtcOrder;
        this.flag = flag;
        this.method = apiPaymentMethod;
        this.firstAction = zeroArgAction;
        this.secondAction = zeroArgAction2;
        this.listener = oneArgFunction;
        this.flags = flags;
    }

    /**
     * Fixes mode 0, the payment-panel branch. The listener comes before the two zero-arg actions
     * here, which is the only difference in signature from the mode 1 constructor and keeps the
     * two overloads distinct.
     */
    public OrderActionTask(ApiOtcOrder apiOtcOrder, boolean flag, ApiPaymentMethod apiPaymentMethod, n5.c_2 oneArgFunction, n5.a_2 zeroArgAction, n5.a_2 zeroArgAction2, int flags) {
        this.mode = 0;
        this.order = apiOtcOrder;
        this.flag = flag;
        this.method = apiPaymentMethod;
        this.listener = oneArgFunction;
        this.firstAction = zeroArgAction;
        this.secondAction = zeroArgAction2;
        this.flags = flags;
    }
}
