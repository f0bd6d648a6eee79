/*
 * Static table of twelve ComposableLambda wrappers for pieces named in WalletScreenSlot and
 * DialogButtonContent. They range from asset and amount fields to paste, scan, contacts, max,
 * retry-fee and cancel buttons. Each pairs one composable with a fixed integer key and false. All
 * are created once when the class initializes, so every use shares the same instance.
 */
package app.wallet.ui3;

import app.composables.ComposableLambda;

public abstract class UiTagKeys {
    public static final ComposableLambda keyA = new ComposableLambda(WalletScreenSlot.CancelButton, false, 1653902933);
    public static final ComposableLambda keyB = new ComposableLambda(WalletScreenSlot.AssetField, false, 183928006);
    public static final ComposableLambda keyC = new ComposableLambda(WalletScreenSlot.PasteButton, false, -832361632);
    public static final ComposableLambda keyD = new ComposableLambda(WalletScreenSlot.ScanQrButton, false, -899337385);
    public static final ComposableLambda keyE = new ComposableLambda(DialogButtonContent.CONTACTS_BUTTON, false, -613279878);
    public static final ComposableLambda keyF = new ComposableLambda(WalletScreenSlot.AmountField, false, 535541509);
    public static final ComposableLambda keyG = new ComposableLambda(DialogButtonContent.MAX_BUTTON, false, -699946363);
    public static final ComposableLambda keyH = new ComposableLambda(DialogButtonContent.SWITCH_TO_TRX_BUTTON, false, -256226219);
    public static final ComposableLambda keyI = new ComposableLambda(DialogButtonContent.RETRY_FEE_BUTTON, false, -496708400);
    /**
     * CANCEL_BUTTON and CANCEL_BUTTON_ALT each sit under their own key, so they are two separate
     * lambdas rather than one reused.
     */
    public static final ComposableLambda keyJ = new ComposableLambda(DialogButtonContent.CANCEL_BUTTON, false, -692437676);
    public static final ComposableLambda keyK = new ComposableLambda(WalletScreenSlot.SpacerSection, false, -1081563337);
    public static final ComposableLambda keyL = new ComposableLambda(DialogButtonContent.CANCEL_BUTTON_ALT, false, 1830333174);
}
