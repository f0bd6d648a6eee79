/*
 * Static table of eleven ComposableLambda wrappers, each pairing one WalletScreenSlot or
 * DialogButtonContent composable with a fixed integer key and false. Among them are a back label,
 * flip icon, amount label, confirm-swap and continue-PIN buttons and an enter-PIN field. Every
 * entry is built once at class initialization and shared by all uses.
 */
package app.wallet.ui3;

import app.composables.ComposableLambda;

public abstract class LabelKeys {
    public static final ComposableLambda keyA = new ComposableLambda(WalletScreenSlot.BackLabelButton, false, -1465689228);
    public static final ComposableLambda keyB = new ComposableLambda(WalletScreenSlot.FlipIcon, false, 1931332459);
    public static final ComposableLambda keyC = new ComposableLambda(WalletScreenSlot.AmountLabel, false, -829043955);
    /**
     * Three entries wrap numbered DialogButtonContent variants (MAX_BUTTON_2, CANCEL_BUTTON_3 and
     * CANCEL_BUTTON_2). These are separate from the unnumbered ones kept in UiTagKeys.
     */
    public static final ComposableLambda keyD = new ComposableLambda(DialogButtonContent.MAX_BUTTON_2, false, -1061230707);
    public static final ComposableLambda keyE = new ComposableLambda(DialogButtonContent.CONFIRM_SWAP_BUTTON, false, -1779383325);
    public static final ComposableLambda keyF = new ComposableLambda(DialogButtonContent.CONTINUE_PIN_BUTTON, false, -844752717);
    public static final ComposableLambda keyG = new ComposableLambda(DialogButtonContent.CANCEL_BUTTON_3, false, -1274411023);
    public static final ComposableLambda keyH = new ComposableLambda(WalletScreenSlot.ReviewSwapField, false, -1149255284);
    public static final ComposableLambda keyI = new ComposableLambda(WalletScreenSlot.EmptySection, false, 235762695);
    public static final ComposableLambda keyJ = new ComposableLambda(DialogButtonContent.CANCEL_BUTTON_2, false, -949361496);
    public static final ComposableLambda keyK = new ComposableLambda(WalletScreenSlot.EnterPinField, false, -933780605);
}
