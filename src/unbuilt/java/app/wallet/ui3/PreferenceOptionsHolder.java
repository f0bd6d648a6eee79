/*
 * Holds preferenceOptions, one H0.c_2 built once at class load around
 * WalletScreenSlot.FOOTER_ACTION.
 */
package app.wallet.ui3;

public abstract class PreferenceOptionsHolder {

    public static final H0.c_2 preferenceOptions;

    static {
        WalletScreenSlot footerAction = WalletScreenSlot.FOOTER_ACTION;
        preferenceOptions = new H0.c_2(footerAction, false, 881557434);
    }
}
