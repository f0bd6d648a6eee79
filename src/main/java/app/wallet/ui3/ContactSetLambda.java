/*
 * Click action that writes the captured contact into a Compose MutableState each time it is
 * invoked and returns Unit. Unlike ContactSelectLambda, it leaves any name state untouched.
 */
package app.wallet.ui3;

import com.tallavik.wallet.data.AddressBookStore;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContactSetLambda implements Function0<Unit> {
    public final AddressBookStore.Contact contact;
    public final MutableState state;

    public ContactSetLambda(AddressBookStore.Contact contact, MutableState state) {
        this.contact = contact;
        this.state = state;
    }

    @Override
    public final Unit invoke() {
        this.state.setValue(this.contact);
        return Unit.INSTANCE;
    }
}
