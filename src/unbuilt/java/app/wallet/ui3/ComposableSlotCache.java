/*
 * Builds eighteen shared H0.c_2 values once, in the static initializer. Each one wraps a lambda
 * instance from WalletActionLambdas, ScreenLabels or WalletScreenSlot, together with false and its
 * own int constant. Callers only read these public static finals, so every caller shares the same
 * eighteen objects. The field names do not follow the wrapped lambdas: for example, ToolbarSlot
 * wraps the WalletScreenSlot instance that draws the "Open web" icon, and TitleBarSlot wraps
 * cancelButton6.
 */
package app.wallet.ui3;

/**
 * Abstract and holding only static members, so it cannot be instantiated directly; all use goes
 * through the fields below.
 */
public abstract class ComposableSlotCache {
    public static final H0.c_2 TitleBarSlot;
    public static final H0.c_2 ContentSlot;
    public static final H0.c_2 SelectorSlot;
    public static final H0.c_2 DialogSlot;
    public static final H0.c_2 ButtonBarSlot;
    public static final H0.c_2 ListItemSlot;
    public static final H0.c_2 FormFieldSlot;
    public static final H0.c_2 HeaderSlot;
    public static final H0.c_2 FooterSlot;
    public static final H0.c_2 BannerSlot;
    public static final H0.c_2 TooltipSlot;
    public static final H0.c_2 IndicatorSlot;
    public static final H0.c_2 ChipSlot;
    public static final H0.c_2 SwitchSlot;
    public static final H0.c_2 CardSlot;
    public static final H0.c_2 SheetSlot;
    public static final H0.c_2 PlaceholderSlot;
    public static final H0.c_2 ToolbarSlot;

    static {
        // Runs once, when the class is first initialized. Reading each source field here first
        // initializes WalletActionLambdas, ScreenLabels and WalletScreenSlot, so their static
        // instances already exist when they are wrapped.
        WalletActionLambdas cancelButton6 = WalletActionLambdas.cancelButton6;
        TitleBarSlot = new H0.c_2(cancelButton6, false, 1768777206);
        WalletActionLambdas cancelButton9 = WalletActionLambdas.cancelButton9;
        ContentSlot = new H0.c_2(cancelButton9, false, -641788093);
        // The local name does not match the source: this wraps WalletScreenSlot index 1
        // (backIcon), which draws an icon with no text.
        WalletScreenSlot dismissButton = WalletScreenSlot.backIcon;
        SelectorSlot = new H0.c_2(dismissButton, false, -1895434169);
        // Wraps index 2 (secondBackIcon), whose invoke makes the same call as index 1.
        // SelectorSlot and DialogSlot therefore draw the same thing, but they stay distinct
        // objects with different int constants.
        WalletScreenSlot closeIconButton = WalletScreenSlot.secondBackIcon;
        DialogSlot = new H0.c_2(closeIconButton, false, -1730517138);
        WalletActionLambdas recentActivityTitle = WalletActionLambdas.recentActivityTitle;
        ButtonBarSlot = new H0.c_2(recentActivityTitle, false, 237383717);
        WalletActionLambdas recentActivityHeader = WalletActionLambdas.recentActivityHeader;
        ListItemSlot = new H0.c_2(recentActivityHeader, false, -1863800696);
        WalletActionLambdas noRecentActivityText = WalletActionLambdas.noRecentActivityText;
        FormFieldSlot = new H0.c_2(noRecentActivityText, false, -531203855);
        WalletActionLambdas deleteActiveWalletButton = WalletActionLambdas.deleteActiveWalletButton;
        HeaderSlot = new H0.c_2(deleteActiveWalletButton, false, -1746730310);
        WalletActionLambdas saveButton4 = WalletActionLambdas.saveButton4;
        FooterSlot = new H0.c_2(saveButton4, false, 1275702013);
        WalletActionLambdas cancelButton7 = WalletActionLambdas.cancelButton7;
        BannerSlot = new H0.c_2(cancelButton7, false, -2038310469);
        ScreenLabels walletName = ScreenLabels.walletName;
        TooltipSlot = new H0.c_2(walletName, false, -1260449258);
        ScreenLabels emptyLabel = ScreenLabels.emptyLabel;
        IndicatorSlot = new H0.c_2(emptyLabel, false, 1766223259);
        ScreenLabels enterPinDelete = ScreenLabels.enterPinDelete;
        ChipSlot = new H0.c_2(enterPinDelete, false, -1178502319);
        WalletActionLambdas cancelButton8 = WalletActionLambdas.cancelButton8;
        SwitchSlot = new H0.c_2(cancelButton8, false, -1474307022);
        ScreenLabels pinPrompt = ScreenLabels.pinPrompt;
        CardSlot = new H0.c_2(pinPrompt, false, -1273992755);
        ScreenLabels enterPin = ScreenLabels.enterPin;
        SheetSlot = new H0.c_2(enterPin, false, 371250674);
        ScreenLabels titleLabel = ScreenLabels.titleLabel;
        PlaceholderSlot = new H0.c_2(titleLabel, false, -1962803205);
        // Index 0 of WalletScreenSlot, the branch that passes the literal "Open web" with its
        // icon.
        WalletScreenSlot openWebButton = WalletScreenSlot.openWebIcon;
        ToolbarSlot = new H0.c_2(openWebButton, false, 469521970);
    }
}
