/*
 * Zero-argument action that binds a string to a one-argument callback. Invoking it passes the
 * captured $term to $onTerm and returns Unit, ignoring the callback's result.
 */
package app.wallet.ui3;

import app.core.UnitValue;
import app.functions.OneArgFunction;
import app.functions.ZeroArgAction;

public final class InvokeStringAction implements ZeroArgAction {
    public final int $r8$classId;
    public final OneArgFunction $onTerm;
    public final String $term;

    /**
     * The parameters come as id, string, callback, while the fields are assigned callback first.
     * The order has no effect, since all four switch arms make the same call.
     */
    public InvokeStringAction(int i, String str, OneArgFunction oneArgFunction) {
        this.$r8$classId = i;
        this.$onTerm = oneArgFunction;
        this.$term = str;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                this.$onTerm.invoke(this.$term);
                break;
            case 1:
                this.$onTerm.invoke(this.$term);
                break;
            case 2:
                this.$onTerm.invoke(this.$term);
                break;
            default:
                this.$onTerm.invoke(this.$term);
                break;
        }
        return UnitValue.INSTANCE;
    }
}
