/*
 * Click action that copies a payment method's id into a Compose MutableState and returns Unit.
 * Both branches of its switch make the same write, so the class id has no effect on the result.
 */
package app.wallet.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import com.tallavik.wallet.api.ApiPaymentMethod;

public final class SetIdOnClickAction implements Function0 {
    public final int $r8$classId;
    public final ApiPaymentMethod $paymentMethod;
    public final MutableState $id;

    public SetIdOnClickAction(ApiPaymentMethod apiPaymentMethod, MutableState mutableState, int i) {
        this.$r8$classId = i;
        this.$paymentMethod = apiPaymentMethod;
        this.$id = mutableState;
    }

    @Override
    public final Object invoke() {
        // Whatever $r8$classId holds, the state receives the id read from $paymentMethod when the
        // action is invoked, not the id at construction.
        switch (this.$r8$classId) {
            case 0:
                this.$id.setValue(this.$paymentMethod.getId());
                break;
            default:
                this.$id.setValue(this.$paymentMethod.getId());
                break;
        }
        return Unit.INSTANCE;
    }
}
