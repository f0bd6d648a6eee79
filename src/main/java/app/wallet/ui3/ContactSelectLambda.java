/*
 * Click action that records a chosen contact. invoke stores the captured contact in selectedState,
 * then copies the contact's name into nameState, and returns Unit. Both are Compose MutableState
 * objects shared with the UI that built this lambda, so the selection and the shown name change
 * together.
 */
package app.wallet.ui3;

import com.tallavik.wallet.data.AddressBookStore;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContactSelectLambda implements Function0<Unit> {
    public final AddressBookStore.Contact contact;
    public final MutableState selectedState;
    public final MutableState nameState;

    public ContactSelectLambda(AddressBookStore.Contact contact, MutableState selectedState, MutableState nameState) {
        this.contact = contact;
        this.selectedState = selectedState;
        this.nameState = nameState;
    }

    @Override
    public final Unit invoke() {
        MutableState state = this.selectedState;
        AddressBookStore.Contact contact = this.contact;
        // The selection is written before the name, and both writes happen on every call, even
        // when this contact is already selected.
        state.setValue(contact);
        String name = contact.getName();
        this.nameState.setValue(name);
        return Unit.INSTANCE;
    }
}
