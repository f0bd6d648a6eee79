/*
 * Holds swapOptions, one H0.c_2 built once at class load around WalletScreenSlot.SWAP_OPTIONS.
 */
package app.wallet.ui3;

public abstract class SwapOptionsHolder {

    public static final H0.c_2 swapOptions;

    static {
        WalletScreenSlot swapSlot = WalletScreenSlot.SWAP_OPTIONS;
        swapOptions = new H0.c_2(swapSlot, false, 792961173);
    }
}
