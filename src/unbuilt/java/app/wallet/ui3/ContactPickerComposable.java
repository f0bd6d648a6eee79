/*
 * Draws the contact action icon button for one contact; its click runs a ContactClickAction built
 * from the view model, the contact and both captured states. The handler is stored through
 * composer.M() and g0. It is rebuilt only when composer.h(viewModel) or composer.f(contact)
 * reports true, or when nothing is stored yet (z0.m_2.a).
 */
package app.wallet.ui3;

import com.tallavik.wallet.data.AddressBookStore;

import app.wallet.contacts.ContactClickAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContactPickerComposable implements Function2 {
    public final WalletViewModel viewModel;
    public final AddressBookStore.Contact contact;
    public final z0.V_2 firstState;
    public final z0.V_2 secondState;

    public ContactPickerComposable(WalletViewModel viewModel, AddressBookStore.Contact contact, z0.V_2 firstState, z0.V_2 secondState) {
        this.viewModel = viewModel;
        this.contact = contact;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        z0.p_2 composer = (z0.p_2) obj;
        // Low two bits equal to 2 with composer.D() true mean only composer.R() runs. A second
        // argument whose low bits are 0, 1 or 3 always draws.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.D()) {
            composer.R();
        } else {
            composer.W(337207391);
            WalletViewModel viewModel = this.viewModel;
            boolean viewModelChanged = composer.h(viewModel);
            AddressBookStore.Contact contact = this.contact;
            // The non-short-circuit | calls composer.f(contact) even when viewModelChanged is
            // already true, so both checks run on every pass.
            boolean changed = viewModelChanged | composer.f(contact);
            // Remembered click handler, rebuilt when its inputs change
            Object remembered = composer.M();
            if (changed || remembered == z0.m_2.a) {
                z0.V_2 secondState = this.secondState;
                z0.V_2 firstState = this.firstState;
                remembered = new ContactClickAction(viewModel, contact, firstState, secondState, 3);
                composer.g0(remembered);
            }
            Function0 onClick = (Function0) remembered;
            composer.p(false);
            w0.G0_2.i(onClick, null, false, null, null, null, null, null, null, WalletComposableSingletons.contactActionIcon, composer, 0x30000000, 0x1fe);
        }
        return Unit.INSTANCE;
    }
}
