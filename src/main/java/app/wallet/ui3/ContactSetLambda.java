package app.wallet.ui3;

import com.tallavik.wallet.data.AddressBookStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click action that stores the captured contact in state. Unlike ContactSelectLambda, it leaves
 * name state untouched.
 */
public final class ContactSetLambda implements Function0 {
    public final AddressBookStore.Contact contact;
    public final z0.V_2 state;

    public ContactSetLambda(AddressBookStore.Contact contact, z0.V_2 state) {
        this.contact = contact;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        this.state.setValue(this.contact);
        return Unit.INSTANCE;
    }
}
