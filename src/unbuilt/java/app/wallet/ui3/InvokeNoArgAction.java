/*
 * Zero-argument action that forwards to the wrapped action and returns Unit, discarding the inner
 * result.
 */
package app.wallet.ui3;

import app.core.UnitValue;
import app.functions.ZeroArgAction;

public final class InvokeNoArgAction implements ZeroArgAction {
    public final int $r8$classId;
    public final ZeroArgAction $inner;

    public InvokeNoArgAction(ZeroArgAction zeroArgAction, int i) {
        this.$r8$classId = i;
        this.$inner = zeroArgAction;
    }

    @Override
    public final Object invoke() {
        // Both branches call $inner once, so the class id does not change the behavior.
        switch (this.$r8$classId) {
            case 0:
                this.$inner.invoke();
                break;
            default:
                this.$inner.invoke();
                break;
        }
        return UnitValue.INSTANCE;
    }
}
