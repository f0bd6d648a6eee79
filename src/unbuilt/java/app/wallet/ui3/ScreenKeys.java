/*
 * Holds one shared ComposableLambda wrapping the padded divider row slot with a fixed key, built
 * once at class initialization.
 */
package app.wallet.ui3;

import app.composables.ComposableLambda;

public abstract class ScreenKeys {
    public static final ComposableLambda screenKey = new ComposableLambda(WalletScreenSlot.PaddedDividerRow, false, 1070408769);
}
