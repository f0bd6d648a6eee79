/*
 * Zero-argument action that sends a fixed value to $onSelect, chosen by $selectedOption, then
 * returns Unit.
 */
package app.wallet.ui3;

import app.core.UnitValue;
import app.functions.OneArgFunction;
import app.functions.ZeroArgAction;
import com.tallavik.wallet.data.LegalHub;

public final class OptionSelectLambda implements ZeroArgAction {
    public final OneArgFunction $onSelect;
    public final int $selectedOption;

    public OptionSelectLambda(int i, OneArgFunction oneArgFunction) {
        this.$selectedOption = i;
        this.$onSelect = oneArgFunction;
    }

    @Override
    public final Object invoke() {
        // 0 sends "latest", 1 sends "trending", and 2 sends the id of the SECURITY legal document.
        // Any other number, negatives included, sends Boolean.FALSE, so the callback must accept
        // both strings and a Boolean.
        switch (this.$selectedOption) {
            case 0:
                this.$onSelect.invoke("latest");
                break;
            case 1:
                this.$onSelect.invoke("trending");
                break;
            case 2:
                this.$onSelect.invoke(LegalHub.Doc.SECURITY.getId());
                break;
            default:
                this.$onSelect.invoke(Boolean.FALSE);
                break;
        }
        return UnitValue.INSTANCE;
    }
}
