/*
 * Holds seven H0.c_2 values, each built once at class load around its own WalletScreenSlot with a
 * distinct int key, so every read returns the same instance.
 */
package app.wallet.ui3;

public abstract class TabOptionsHolder {

    public static final H0.c_2 homeOptions;

    public static final H0.c_2 sendOptions;

    public static final H0.c_2 receiveOptions;

    public static final H0.c_2 historyOptions;

    public static final H0.c_2 settingsOptions;

    public static final H0.c_2 stakeOptions;

    public static final H0.c_2 browserOptions;

    static {
        // All seven static finals are assigned in this one block, so the first read of any of them
        // builds all seven.
        WalletScreenSlot homeSlot = WalletScreenSlot.HOME_OPTIONS;
        homeOptions = new H0.c_2(homeSlot, false, -605078920);
        WalletScreenSlot sendSlot = WalletScreenSlot.SEND_OPTIONS;
        sendOptions = new H0.c_2(sendSlot, false, -1113369026);
        WalletScreenSlot receiveSlot = WalletScreenSlot.RECEIVE_OPTIONS;
        receiveOptions = new H0.c_2(receiveSlot, false, -1425395754);
        WalletScreenSlot historySlot = WalletScreenSlot.HISTORY_OPTIONS;
        historyOptions = new H0.c_2(historySlot, false, 1399061568);
        WalletScreenSlot settingsSlot = WalletScreenSlot.SETTINGS_OPTIONS;
        settingsOptions = new H0.c_2(settingsSlot, false, -1105178057);
        WalletScreenSlot stakeSlot = WalletScreenSlot.STAKE_OPTIONS;
        stakeOptions = new H0.c_2(stakeSlot, false, -935926472);
        // browserOptions wraps WalletScreenSlot.REFRESH_ICON. No slot with a browser name is used,
        // so trace what it shows by this constant.
        WalletScreenSlot refreshIcon = WalletScreenSlot.REFRESH_ICON;
        browserOptions = new H0.c_2(refreshIcon, false, 398487488);
    }
}
