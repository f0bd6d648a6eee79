/*
 * Supplies button content whose click action is a WalletActionLambda of kind 1. The action is
 * built from the view model, a contact and $editing$delegate, and the label is
 * ComposableSingletons.contactButtonLabel.
 */
package app.wallet.ui3;

import com.tallavik.wallet.data.AddressBookStore;

import app.wallet.ui2.WalletActionLambda;

public final class ContactSheetComposable implements n5.e_2 {
  public final WalletViewModel $viewModel;
  public final AddressBookStore.Contact $contact;
  public final z0.V_2 $editing$delegate;

  public ContactSheetComposable(WalletViewModel walletViewModel, AddressBookStore.Contact contact, z0.V_2 mutableState) {
    this.$viewModel = walletViewModel;
    this.$contact = contact;
    this.$editing$delegate = mutableState;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    z0.p_2 composer = (z0.p_2) obj;
    // When the low two bits of obj2 equal 2 and composer.D() is true, the body is skipped and only
    // composer.R() runs.
    if ((((Number) obj2).intValue() & 3) == 2 && composer.D()) {
      composer.R();
    } else {
      composer.W(337238786);
      WalletViewModel viewModel = this.$viewModel;
      boolean changed = composer.h(viewModel);
      AddressBookStore.Contact contact = this.$contact;
      // The non-short-circuit | makes composer.f(contact) run even when composer.h has already
      // returned true.
      boolean invalid = changed | composer.f(contact);
      Object rememberedValue = composer.M();
      // The action is rebuilt when either check returns true or M() yields z0.m_2.a.
      // $editing$delegate is not checked, so a different delegate alone does not trigger a
      // rebuild.
      if (invalid || rememberedValue == z0.m_2.a) {
        rememberedValue = new WalletActionLambda(viewModel, contact, this.$editing$delegate, 1);
        composer.g0(rememberedValue);
      }
      n5.a_2 onClick = (n5.a_2) rememberedValue;
      composer.p(false);
      w0.G0_2.i(onClick, null, false, null, null, null, null, null, null, ComposableSingletons.contactButtonLabel, composer, 805306368, 510);
    }
    return a5.p_2.a;
  }
}
