/*
 * Holds tokenOptions, one H0.c_2 built once at class load around WalletScreenSlot.REFRESH_SLOT.
 */
package app.wallet.ui3;

public abstract class ListOptionsHolder {

    public static final H0.c_2 tokenOptions;

    static {
        WalletScreenSlot refreshSlot = WalletScreenSlot.REFRESH_SLOT;
        tokenOptions = new H0.c_2(refreshSlot, false, 796305687);
    }
}
