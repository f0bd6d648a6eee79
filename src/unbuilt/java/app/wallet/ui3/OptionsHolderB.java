/*
 * Holds two H0.c_2 values built once at class load: optionA around HeaderContent.INSTANCE and
 * optionB around WalletScreenSlot.ADD_SLOT, each with its own int key.
 */
package app.wallet.ui3;

public abstract class OptionsHolderB {

    public static final H0.c_2 optionA;

    public static final H0.c_2 optionB;

    static {
        HeaderContent header = HeaderContent.INSTANCE;
        optionA = new H0.c_2(header, false, 860302242);
        WalletScreenSlot addSlot = WalletScreenSlot.ADD_SLOT;
        optionB = new H0.c_2(addSlot, false, -1042372399);
    }
}
