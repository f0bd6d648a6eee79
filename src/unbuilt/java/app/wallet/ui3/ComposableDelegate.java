/*
 * Renders one of several wallet screens chosen by index, passing the view model, the composer and
 * adjusted flags to that screen's function. One class serves many call sites, so index alone
 * decides which screen runs, and flags is fixed at construction. Every branch discards the value
 * of $changed and returns a5.p_2.a after the screen call.
 */
package app.wallet.ui3;

public final class ComposableDelegate implements n5.e_2 {
    public final int index;
    public final WalletViewModel viewModel;
    public final int flags;

    /**
     * Parameters come in the order viewModel, flags, index, which differs from the field order.
     * Swapping the two int arguments at a call site still compiles but selects the wrong screen.
     */
    public ComposableDelegate(WalletViewModel viewModel, int flags, int index) {
        this.index = index;
        this.viewModel = viewModel;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        int flags;
        int index = this.index;
        z0.p_2 composer = (z0.p_2) $composer;
        Integer changed = (Integer) $changed;
        // Index groups: 0 to 2 CommunityScreen, 3 and 4 ContactSheet, 5 to 8 tradeScreen, 9
        // RecoveryPhraseScreen, 10 HomeContent, 11 to 13 BackupQuizScreen, 14 MainScaffold, 15 to
        // 17 IconCache.Content, 18 PinUnlockScreen, 19 PinSetupScreen, 20 FeatureScreen. Any other
        // value, negatives included, falls through to languageSelectionScreen.
        switch (index) {
            case 0:
                // Unboxing $changed only makes a null argument throw NullPointerException; the
                // number itself is discarded.
                changed.intValue();
                // The lowest bit is always set before z0.d_2.Z sees the value: flags 0 becomes 1,
                // flags 6 becomes 7, and an odd value is unchanged.
                flags = z0.d_2.Z(this.flags | 1);
                CommunityComponents.CommunityScreen(viewModel, composer, flags);
                return a5.p_2.a;
            case 1:
                changed.intValue();
                flags = z0.d_2.Z(this.flags | 1);
                CommunityComponents.CommunityScreen(viewModel, composer, flags);
                return a5.p_2.a;
            case 2:
                changed.intValue();
                flags = z0.d_2.Z(this.flags | 1);
                CommunityComponents.CommunityScreen(viewModel, composer, flags);
                return a5.p_2.a;
            case 3:
                changed.intValue();
                flags = z0.d_2.Z(this.flags | 1);
                ContactScreens.ContactSheet(viewModel, composer, flags);
                return a5.p_2.a;
            case 4:
                changed.intValue();
                flags = z0.d_2.Z(this.flags | 1);
                ContactScreens.ContactSheet(viewModel, composer, flags);
                return a5.p_2.a;
            case 5:
                changed.intValue();
                flags = z0.d_2.Z(this.flags | 1);
                OtcTradeScreens.tradeScreen(viewModel, composer, flags);
                return a5.p_2.a;
            case 6:
                changed.intValue();
                flags = z0.d_2.Z(this.flags | 1);
                OtcTradeScreens.tradeScreen(viewModel, composer, flags);
                return a5.p_2.a;
            case 7:
                changed.intValue();
                flags = z0.d_2.Z(this.flags | 1);
                OtcTradeScreens.tradeScreen(viewModel, composer, flags);
                return a5.p_2.a;
            case 8:
                changed.intValue();
                flags = z0.d_2.Z(this.flags | 1);
                OtcTradeScreens.tradeScreen(viewModel, composer, flags);
                return a5.p_2.a;
            case 9:
                changed.intValue();
                flags = z0.d_2.Z(this.flags | 1);
                WalletScreens.RecoveryPhraseScreen(viewModel, composer, flags);
                return a5.p_2.a;
            case 10:
                // Case 10 calls getClass() where the other cases call intValue(). Both throw the
                // same way on a null $changed and both ignore the value.
                changed.getClass();
                flags = z0.d_2.Z(this.flags | 1);
                WalletScreens.HomeContent(viewModel, composer, flags);
                return a5.p_2.a;
            case 11:
                changed.intValue();
                flags = z0.d_2.Z(this.flags | 1);
                WalletScreens.BackupQuizScreen(viewModel, composer, flags);
                return a5.p_2.a;
            case 12:
                changed.intValue();
                flags = z0.d_2.Z(this.flags | 1);
                WalletScreens.BackupQuizScreen(viewModel, composer, flags);
                return a5.p_2.a;
            case 13:
                changed.intValue();
                flags = z0.d_2.Z(this.flags | 1);
                WalletScreens.BackupQuizScreen(viewModel, composer, flags);
                return a5.p_2.a;
            case 14:
                changed.intValue();
                flags = z0.d_2.Z(this.flags | 1);
                // MainScaffold is reachable only through index 14.
                WalletScreens.MainScaffold(viewModel, composer, flags);
                return a5.p_2.a;
            case 15:
                changed.intValue();
                flags = z0.d_2.Z(this.flags | 1);
                widgets.IconCache.Content(viewModel, composer, flags);
                return a5.p_2.a;
            case 16:
                changed.intValue();
                flags = z0.d_2.Z(this.flags | 1);
                widgets.IconCache.Content(viewModel, composer, flags);
                return a5.p_2.a;
            case 17:
                changed.intValue();
                flags = z0.d_2.Z(this.flags | 1);
                widgets.IconCache.Content(viewModel, composer, flags);
                return a5.p_2.a;
            case 18:
                changed.intValue();
                flags = z0.d_2.Z(this.flags | 1);
                PinScreenKt.PinUnlockScreen(viewModel, composer, flags);
                return a5.p_2.a;
            case 19:
                changed.intValue();
                flags = z0.d_2.Z(this.flags | 1);
                PinScreenKt.PinSetupScreen(viewModel, composer, flags);
                return a5.p_2.a;
            case 20:
                changed.intValue();
                flags = z0.d_2.Z(this.flags | 1);
                features.FeatureScreen.Content(viewModel, composer, flags);
                return a5.p_2.a;
            default:
                // Any index above 20 or below 0 lands here, so an unexpected index shows the
                // language selection screen instead of failing.
                changed.intValue();
                flags = z0.d_2.Z(this.flags | 1);
                OnboardingScreensKt.languageSelectionScreen(viewModel, composer, flags);
                return a5.p_2.a;
        }
    }
}
