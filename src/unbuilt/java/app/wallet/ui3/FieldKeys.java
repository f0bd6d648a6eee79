/*
 * Holds six shared ComposableLambda instances, each wrapping a slot or button composable with a
 * fixed integer key and false as the second argument. As static finals, they are created once when
 * the class initializes and reused by every caller.
 */
package app.wallet.ui3;

import app.composables.ComposableLambda;

public abstract class FieldKeys {
    public static final ComposableLambda keyA = new ComposableLambda(DialogButtonContent.ADD_BUTTON, false, 730647893);
    public static final ComposableLambda keyB = new ComposableLambda(DialogButtonContent.CANCEL_BUTTON_4, false, -551524393);
    public static final ComposableLambda keyC = new ComposableLambda(WalletScreenSlot.WatchAddressField, false, -710510948);
    public static final ComposableLambda keyD = new ComposableLambda(WalletScreenSlot.NetworkLabel, false, -1648748669);
    public static final ComposableLambda keyE = new ComposableLambda(WalletScreenSlot.PasteButtonFallback, false, 913376333);
    /**
     * This entry wraps the optional-name label from NameLabelComposable rather than a
     * WalletScreenSlot or DialogButtonContent entry.
     */
    public static final ComposableLambda keyF = new ComposableLambda(NameLabelComposable.optionalVariant, false, 1560420900);
}
