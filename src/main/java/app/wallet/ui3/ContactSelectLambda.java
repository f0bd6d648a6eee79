package app.wallet.ui3;

import com.tallavik.wallet.data.AddressBookStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click action that marks the captured contact as selected and copies its name into nameState.
 */
public final class ContactSelectLambda implements Function0 {
    public final AddressBookStore.Contact contact;
    public final z0.V_2 selectedState;
    public final z0.V_2 nameState;

    public ContactSelectLambda(AddressBookStore.Contact contact, z0.V_2 selectedState, z0.V_2 nameState) {
        this.contact = contact;
        this.selectedState = selectedState;
        this.nameState = nameState;
    }

    @Override
    public final Object invoke() {
        z0.V_2 state = this.selectedState;
        AddressBookStore.Contact contact = this.contact;
        state.setValue(contact);
        // The name is read when the click runs, not when the lambda is built.
        String name = contact.getName();
        this.nameState.setValue(name);
        return Unit.INSTANCE;
    }
}
