package app.wallet.ui3;

import app.wallet.util.ComposableLambda;

public abstract class SettingsComposables {
    public static final ComposableLambda cachedLambda0;
    public static final ComposableLambda cachedLambda1;
    /**
     * Declared in text order, with 10 to 14 after 1, but assigned in numeric order in the static
     * block.
     */
    public static final ComposableLambda cachedLambda10;
    public static final ComposableLambda cachedLambda11;
    public static final ComposableLambda cachedLambda12;
    public static final ComposableLambda cachedLambda13;
    public static final ComposableLambda cachedLambda14;
    public static final ComposableLambda cachedLambda2;
    public static final ComposableLambda cachedLambda3;
    public static final ComposableLambda cachedLambda4;
    public static final ComposableLambda cachedLambda5;
    public static final ComposableLambda cachedLambda6;
    public static final ComposableLambda cachedLambda7;
    public static final ComposableLambda cachedLambda8;
    public static final ComposableLambda cachedLambda9;

    static {
        ScreenLabels createWallet = ScreenLabels.CREATE_WALLET;
        // The integer differs for every field, so no two wrappers share one.
        cachedLambda0 = new ComposableLambda(createWallet, false, -463887883);
        ScreenLabels addCircleIcon = ScreenLabels.ADD_CIRCLE_ICON;
        cachedLambda1 = new ComposableLambda(addCircleIcon, false, -334297416);
        ScreenLabels recoverWalletAlt = ScreenLabels.RECOVER_WALLET_ALT;
        // Three recover-wallet variants exist: the alternate label here, the icon at cachedLambda9
        // and the plain label at cachedLambda14.
        cachedLambda2 = new ComposableLambda(recoverWalletAlt, false, 1513759340);
        ScreenLabels watchAddressField = ScreenLabels.WATCH_ADDRESS_FIELD;
        cachedLambda3 = new ComposableLambda(watchAddressField, false, 1496146543);
        ScreenLabels accountField = ScreenLabels.ACCOUNT_FIELD;
        cachedLambda4 = new ComposableLambda(accountField, false, -730950291);
        ScreenLabels recoverFromDrive = ScreenLabels.RECOVER_FROM_DRIVE;
        cachedLambda5 = new ComposableLambda(recoverFromDrive, false, -748563088);
        ScreenLabels accountTitle = ScreenLabels.ACCOUNT_TITLE;
        cachedLambda6 = new ComposableLambda(accountTitle, false, 1319307374);
        ScreenLabels searchCoin = ScreenLabels.SEARCH_COIN;
        cachedLambda7 = new ComposableLambda(searchCoin, false, 1301694577);
        ScreenLabels recoveryPhrase = ScreenLabels.RECOVERY_PHRASE;
        cachedLambda8 = new ComposableLambda(recoveryPhrase, false, 570454145);
        ScreenLabels recoverWalletIcon = ScreenLabels.RECOVER_WALLET_ICON;
        cachedLambda9 = new ComposableLambda(recoverWalletIcon, false, -559809021);
        // cachedLambda10 to cachedLambda13 wrap WalletActionLambdas members, and all other fields
        // wrap ScreenLabels constants.
        WalletActionLambdas searchResultsTitle = WalletActionLambdas.searchResultsTitle;
        cachedLambda10 = new ComposableLambda(searchResultsTitle, false, -1951256551);
        WalletActionLambdas noResultsText = WalletActionLambdas.noResultsText;
        cachedLambda11 = new ComposableLambda(noResultsText, false, -1905866146);
        WalletActionLambdas recoverButton2 = WalletActionLambdas.recoverButton2;
        cachedLambda12 = new ComposableLambda(recoverButton2, false, -1678374687);
        WalletActionLambdas cancelButton5 = WalletActionLambdas.cancelButton5;
        cachedLambda13 = new ComposableLambda(cancelButton5, false, -1548510109);
        ScreenLabels recoverWallet = ScreenLabels.RECOVER_WALLET;
        // The last assignment returns to ScreenLabels after the four action lambdas.
        cachedLambda14 = new ComposableLambda(recoverWallet, false, 556194216);
    }

}
