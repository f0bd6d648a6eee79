package app.wallet.ui3;

import app.wallet.util.ComposableLambda;

/**
 * These lambdas are built once when the class loads and are shared by every caller, so all of them
 * get the same instances.
 */
public abstract class ActionComposables {
    public static final ComposableLambda cachedLambda0;
    public static final ComposableLambda cachedLambda1;
    public static final ComposableLambda cachedLambda2;

    static {
        ScreenLabels paste = ScreenLabels.PASTE;
        cachedLambda0 = new ComposableLambda(paste, false, 835294307);
        ScreenLabels rename = ScreenLabels.RENAME;
        cachedLambda1 = new ComposableLambda(rename, false, -1343556989);
        WalletActionLambdas pasteButton = WalletActionLambdas.pasteButton;
        cachedLambda2 = new ComposableLambda(pasteButton, false, 329611196);
    }

}
