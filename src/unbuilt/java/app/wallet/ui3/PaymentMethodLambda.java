/*
 * Restart lambda that calls either a select field or a payment method item again with the
 * arguments it captured. The payment-method constructor sets id 1, and invoke then calls
 * PaymentMethodViews.PaymentMethodItem. The text constructor sets id 0, and invoke calls
 * ScreenHelper.SelectField. $value and $onItemClick are stored untyped and cast back in invoke, so
 * each constructor's fixed id is what keeps those casts valid.
 */
package app.wallet.ui3;

import app.core.FunctionBase;
import app.core.UnitValue;
import app.functions.OneArgFunction;
import app.functions.TwoArgFunction;
import app.functions.ZeroArgAction;
import app.runtime.ComposeUtils;
import app.runtime.Composer;
import com.tallavik.wallet.api.ApiPaymentMethod;

public final class PaymentMethodLambda implements TwoArgFunction {
    public final int $r8$classId;
    public final Object $value;
    public final boolean $errorTextEnabled;
    public final boolean $selected;
    public final ZeroArgAction $onClicked;
    public final FunctionBase $onItemClick;
    public final int $$changed;

    /**
     * Both actions go into fields that PaymentMethodItem receives in the same order, $onClicked
     * then $onItemClick.
     */
    public PaymentMethodLambda(ApiPaymentMethod paymentMethod, boolean errorTextEnabled, boolean selected, ZeroArgAction zeroArgAction, ZeroArgAction zeroArgAction2, int changed) {
        this.$r8$classId = 1;
        this.$value = paymentMethod;
        this.$errorTextEnabled = errorTextEnabled;
        this.$selected = selected;
        this.$onClicked = zeroArgAction;
        this.$onItemClick = zeroArgAction2;
        this.$$changed = changed;
    }

    /**
     * The one-argument callback goes to $onItemClick and the zero-argument one to $onClicked, the
     * reverse of their parameter order.
     */
    public PaymentMethodLambda(boolean errorTextEnabled, String text, boolean selected, OneArgFunction oneArgFunction, ZeroArgAction zeroArgAction, int changed) {
        this.$r8$classId = 0;
        this.$errorTextEnabled = errorTextEnabled;
        this.$value = text;
        this.$selected = selected;
        this.$onItemClick = oneArgFunction;
        this.$onClicked = zeroArgAction;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.$r8$classId) {
            case 0: {
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                // The captured $$changed, with its lowest bit set and passed through
                // updateChangedFlags, is passed on. The changed value given to invoke is unboxed
                // and then dropped.
                ScreenHelper.SelectField(this.$errorTextEnabled, (String) this.$value, this.$selected, (OneArgFunction) this.$onItemClick, this.$onClicked, composer, ComposeUtils.updateChangedFlags(this.$$changed | 1));
                return UnitValue.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                PaymentMethodViews.PaymentMethodItem((ApiPaymentMethod) this.$value, this.$errorTextEnabled, this.$selected, this.$onClicked, (ZeroArgAction) this.$onItemClick, composer, ComposeUtils.updateChangedFlags(this.$$changed | 1));
                return UnitValue.INSTANCE;
            }
        }
    }
}
