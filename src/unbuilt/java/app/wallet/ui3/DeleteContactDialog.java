/*
 * Shows the message for deleting a contact. The message is built in two languages around the
 * contact's display label, and LocalizedText.localized picks between them.
 */
package app.wallet.ui3;

import com.tallavik.wallet.data.AddressBookStore;

import strings.StringConcat;

public final class DeleteContactDialog implements n5.e_2 {
  public final AddressBookStore.Contact $target;

  public DeleteContactDialog(AddressBookStore.Contact contact) {
    this.$target = contact;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    z0.p_2 composer = (z0.p_2) obj;
    // When the low two bits of obj2 equal 2 and composer.D() is true, the text call is skipped and
    // only composer.R() runs.
    if ((((Number) obj2).intValue() & 3) == 2 && composer.D()) {
      composer.R();
    } else {
      AddressBookStore.Contact contact = this.$target;
      // displayLabel() is called once for each language. The English text wraps it in curly
      // quotes, so a label "Rent" gives "Only the name “Rent” is removed — the address stays
      // on-chain history."
      w0.w2_2.b(LocalizedText.localized(StringConcat.concat("\u0633\u064a\u064f\u062d\u0630\u0641 \u0627\u0644\u0627\u0633\u0645 \u00ab", contact.displayLabel(), "\u00bb \u0641\u0642\u0637 \u2014 \u0627\u0644\u0639\u0646\u0648\u0627\u0646 \u064a\u0628\u0642\u0649 \u0645\u0646 \u0633\u062c\u0644 \u0627\u0644\u0634\u0628\u0643\u0629."), "Only the name \u201c" + contact.displayLabel() + "\u201d is removed \u2014 the address stays on-chain history.", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
    }
    return a5.p_2.a;
  }
}
