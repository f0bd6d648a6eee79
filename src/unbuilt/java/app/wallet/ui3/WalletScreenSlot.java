/*
 * Supplies thirty shared Function2 instances, indexes 0 to 29. Each invoke receives a composer
 * object and a changed-flags Number, then makes one call chosen by its index: w0.v0_2.a with an
 * icon, w0.w2_2.b with a string, d0.p_2.a with a modifier, or no call at all. Every visible string
 * except the literal "Open web" goes through LocalizedText.pick with an escaped string, an English
 * string and the composer. Three branches build an icon from path commands on first use and keep
 * it in a static field of another class, so later draws reuse it. ComposableSlotCache wraps the
 * instances for indexes 0, 1 and 2.
 */
package app.wallet.ui3;

import theme.AppColors;

// Composable slot contents; the index picks which one is drawn.
public final class WalletScreenSlot implements kotlin.jvm.functions.Function2 {
    /**
     * Each constant is one shared instance fixed to a single index, and several of them draw
     * identical content. For example, backIcon, secondBackIcon, thirdBackIcon and fourthBackIcon
     * (indexes 1, 2, 10 and 14) all make the same call.
     */
    public static final WalletScreenSlot openWebIcon = new WalletScreenSlot(0);
    public static final WalletScreenSlot backIcon = new WalletScreenSlot(1);
    public static final WalletScreenSlot secondBackIcon = new WalletScreenSlot(2);
    public static final WalletScreenSlot labeledBackIcon = new WalletScreenSlot(3);
    public static final WalletScreenSlot tintedBackIcon = new WalletScreenSlot(4);
    public static final WalletScreenSlot moreVertIcon = new WalletScreenSlot(5);
    public static final WalletScreenSlot networkLabel = new WalletScreenSlot(6);
    public static final WalletScreenSlot amountUsdtLabel = new WalletScreenSlot(7);
    public static final WalletScreenSlot displayNameLabel = new WalletScreenSlot(8);
    public static final WalletScreenSlot noteLabel = new WalletScreenSlot(9);
    public static final WalletScreenSlot thirdBackIcon = new WalletScreenSlot(10);
    public static final WalletScreenSlot deleteIcon = new WalletScreenSlot(11);
    public static final WalletScreenSlot secondTintedBackIcon = new WalletScreenSlot(12);
    public static final WalletScreenSlot thirdTintedBackIcon = new WalletScreenSlot(13);
    public static final WalletScreenSlot fourthBackIcon = new WalletScreenSlot(14);
    public static final WalletScreenSlot emptySlot = new WalletScreenSlot(15);
    public static final WalletScreenSlot assetLabel = new WalletScreenSlot(16);
    public static final WalletScreenSlot pasteIcon = new WalletScreenSlot(17);
    public static final WalletScreenSlot scanQrIcon = new WalletScreenSlot(18);
    public static final WalletScreenSlot amountLabel = new WalletScreenSlot(19);
    public static final WalletScreenSlot dragHandle = new WalletScreenSlot(20);
    public static final WalletScreenSlot secondLabeledBackIcon = new WalletScreenSlot(21);
    public static final WalletScreenSlot enterPinTitle = new WalletScreenSlot(22);
    public static final WalletScreenSlot flipIcon = new WalletScreenSlot(23);
    public static final WalletScreenSlot secondAmountLabel = new WalletScreenSlot(24);
    public static final WalletScreenSlot reviewSwapTitle = new WalletScreenSlot(25);
    public static final WalletScreenSlot secondEmptySlot = new WalletScreenSlot(26);
    public static final WalletScreenSlot watchAddressTitle = new WalletScreenSlot(27);
    public static final WalletScreenSlot secondNetworkLabel = new WalletScreenSlot(28);
    /**
     * Index 29 has no case of its own. It reaches the default branch, which draws the same paste
     * icon as index 17.
     */
    public static final WalletScreenSlot secondPasteIcon = new WalletScreenSlot(29);
    /**
     * Selects the switch branch in invoke. Any value outside 0 to 28 falls to default, so a new
     * index needs its own case or it will draw the paste icon.
     */
    public final int i;

    public WalletScreenSlot(int i) {
        this.i = i;
    }

    /**
     * Casts composerArg to z0.p_2 and changed to Number, so other argument types throw
     * ClassCastException. The skip test in each case reads the low two bits of changed: for
     * changed = 6, 6 & 3 = 2, so if D() also returns true only R() is called and nothing is drawn.
     * For changed = 7, 7 & 3 = 3 and the content is drawn regardless of D().
     */
    @Override
    public final Object invoke(Object composerArg, Object changed) {
        // Despite its name, this holds kotlin.Unit.INSTANCE, the value every branch returns.
        kotlin.Unit composer = kotlin.Unit.INSTANCE;
        // Every slot skips when nothing changed and the composer allows skipping.
        switch (this.i) {
            case 0:
                {
                    z0.p_2 currentComposer = (z0.p_2) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                        currentComposer.R();
                    } else {
                        // The icon comes from f3.i0_2.L(). Unlike every other string in this
                        // class, "Open web" is passed directly rather than through
                        // LocalizedText.pick, and the trailing ints are 48 and 12.
                        w0.v0_2.a(f3.i0_2.L(), "Open web", null, 0L, currentComposer, 48, 12);
                    }
                    return composer;
                }
            case 1:
                {
                    z0.p_2 currentComposer = (z0.p_2) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                        currentComposer.R();
                    } else {
                        // Passes the E.j.z() icon with no text and a 0L tint, with trailing ints
                        // 48 and 12. Cases 1, 2, 10 and 14 make exactly this call.
                        w0.v0_2.a(E.j.z(), null, null, 0L, currentComposer, 48, 12);
                    }
                    return composer;
                }
            case 2:
                {
                    z0.p_2 currentComposer = (z0.p_2) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                        currentComposer.R();
                    } else {
                        w0.v0_2.a(E.j.z(), null, null, 0L, currentComposer, 48, 12);
                    }
                    return composer;
                }
            case 3:
                {
                    z0.p_2 currentComposer = (z0.p_2) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                        currentComposer.R();
                    } else {
                        // Uses the same icon as case 1, but with text from LocalizedText.pick
                        // given an escaped string, the English "Back" and the composer. The first
                        // trailing int is 0 here instead of 48. Case 21 makes the identical call.
                        w0.v0_2.a(E.j.z(), LocalizedText.pick("\u0631\u062c\u0648\u0639", "Back", currentComposer), null, 0L, currentComposer, 0, 12);
                    }
                    return composer;
                }
            case 4:
                {
                    z0.p_2 currentComposer = (z0.p_2) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                        currentComposer.R();
                    } else {
                        // Passes AppColors.iconTint in place of 0L, with trailing ints 3120 and 4
                        // and no text. Cases 12 and 13 repeat this exact call.
                        w0.v0_2.a(E.j.z(), null, null, AppColors.iconTint, currentComposer, 3120, 4);
                    }
                    return composer;
                }
            case 5:
                {
                    z0.p_2 currentComposer = (z0.p_2) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                        currentComposer.R();
                    } else {
                        // The icon is kept in the static field app.ui.util.V_2.c, which is shared
                        // by every composition. It is built on the first draw that finds the field
                        // null and reused afterwards.
                        Y0.f_2 icon = app.ui.util.V_2.c;
                        // Build the icon once and cache it.
                        if (icon == null) {
                            // The builder is named "Filled.MoreVert" with four 24F sizes and false
                            // as its eighth argument. The path below adds three closed subpaths,
                            // each ended by path.a(), and all of them use the single brush.
                            Y0.e_2 builder = new Y0.e_2("Filled.MoreVert", 24F, 24F, 24F, 24F, 0L, 0, false, 0x60);
                            int fillType = Y0.G_2.a;
                            S0.S_2 brush = new S0.S_2(S0.t_2.b);
                            C.q0 path = k0.d0_2.g(12F, 8F);
                            path.d(1.1F, 0F, 2F, -0.9F, 2F, -2F);
                            path.l(-0.9F, -2F, -2F, -2F);
                            path.l(-2F, 0.9F, -2F, 2F);
                            path.l(0.9F, 2F, 2F, 2F);
                            path.a();
                            path.j(12F, 10F);
                            path.d(-1.1F, 0F, -2F, 0.9F, -2F, 2F);
                            path.l(0.9F, 2F, 2F, 2F);
                            path.l(2F, -0.9F, 2F, -2F);
                            path.l(-0.9F, -2F, -2F, -2F);
                            path.a();
                            path.j(12F, 16F);
                            path.d(-1.1F, 0F, -2F, 0.9F, -2F, 2F);
                            path.l(0.9F, 2F, 2F, 2F);
                            path.l(2F, -0.9F, 2F, -2F);
                            path.l(-0.9F, -2F, -2F, -2F);
                            path.a();
                            // Adds the accumulated path.i with the brush to the builder.
                            // builder.b() then produces the icon, which is written back to the
                            // cache field so later draws skip this block.
                            Y0.e_2.a(builder, path.i, brush);
                            icon = builder.b();
                            app.ui.util.V_2.c = icon;
                        }

                        // Draws the cached icon with no text and the icon tint, using the same
                        // trailing ints as case 4 (3120 and 4).
                        w0.v0_2.a(icon, null, null, AppColors.iconTint, currentComposer, 3120, 4);
                    }

                    return composer;
                }
            case 6:
                {
                    z0.p_2 currentComposer = (z0.p_2) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                        currentComposer.R();
                    } else {
                        // Plain text label: only the picked string and the composer are supplied,
                        // every other argument is left at null, 0 or false, and the last int is
                        // 0x1FFFE. Cases 7, 8, 9, 16, 19, 24 and 28 follow this same shape with
                        // other strings.
                        w0.w2_2.b(LocalizedText.pick("\u0627\u0644\u0634\u0628\u0643\u0629", "Network", currentComposer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, currentComposer, 0, 0, 0x1FFFE);
                    }

                    return composer;
                }
            case 7:
                {
                    z0.p_2 currentComposer = (z0.p_2) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                        currentComposer.R();
                    } else {
                        // The English form carries the "(USDT)" suffix. Cases 19 and 24 pass the
                        // plain "Amount" instead.
                        w0.w2_2.b(LocalizedText.pick("\u0627\u0644\u0645\u0628\u0644\u063a (USDT)", "Amount (USDT)", currentComposer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, currentComposer, 0, 0, 0x1FFFE);
                    }

                    return composer;
                }
            case 8:
                {
                    z0.p_2 currentComposer = (z0.p_2) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                        currentComposer.R();
                    } else {
                        // Same label shape as case 6; only the escaped and English strings differ,
                        // as they also do in case 9.
                        w0.w2_2.b(LocalizedText.pick("\u0627\u0633\u0645 \u0627\u0644\u0639\u0631\u0636 (\u0627\u062e\u062a\u064a\u0627\u0631\u064a)", "Display name (optional)", currentComposer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, currentComposer, 0, 0, 0x1FFFE);
                    }

                    return composer;
                }
            case 9:
                {
                    z0.p_2 currentComposer = (z0.p_2) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                        currentComposer.R();
                    } else {
                        w0.w2_2.b(LocalizedText.pick("\u0645\u0644\u0627\u062d\u0638\u0629 (\u0627\u062e\u062a\u064a\u0627\u0631\u064a)", "Note (optional)", currentComposer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, currentComposer, 0, 0, 0x1FFFE);
                    }

                    return composer;
                }
            case 10:
                {
                    z0.p_2 currentComposer = (z0.p_2) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                        currentComposer.R();
                    } else {
                        // Same call as case 1.
                        w0.v0_2.a(E.j.z(), null, null, 0L, currentComposer, 48, 12);
                    }
                    return composer;
                }
            case 11:
                {
                    z0.p_2 currentComposer = (z0.p_2) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                        currentComposer.R();
                    } else {
                        // Cached in L4.d_2.a_3 and built only while that field is null, in the
                        // same pattern as case 5.
                        Y0.f_2 icon = L4.d_2.a_3;
                        // Build the icon once and cache it.
                        if (icon == null) {
                            // Unlike the builders in cases 5 and 23, this one receives true as its
                            // eighth argument. The path adds two closed subpaths.
                            Y0.e_2 builder = new Y0.e_2("AutoMirrored.Filled.Backspace", 24F, 24F, 24F, 24F, 0L, 0, true, 0x60);
                            int fillType = Y0.G_2.a;
                            S0.S_2 brush = new S0.S_2(S0.t_2.b);
                            C.q0 path = new C.q0(3);
                            path.j(22F, 3F);
                            path.h(7F, 3F);
                            path.d(-0.69F, 0F, -1.23F, 0.35F, -1.59F, 0.88F);
                            path.h(0F, 12F);
                            path.i(5.41F, 8.11F);
                            path.d(0.36F, 0.53F, 0.9F, 0.89F, 1.59F, 0.89F);
                            path.g(15F);
                            path.d(1.1F, 0F, 2F, -0.9F, 2F, -2F);
                            path.h(24F, 5F);
                            path.d(0F, -1.1F, -0.9F, -2F, -2F, -2F);
                            path.a();
                            path.j(19F, 15.59F);
                            path.h(17.59F, 17F);
                            path.h(14F, 13.41F);
                            path.h(10.41F, 17F);
                            path.h(9F, 15.59F);
                            path.h(12.59F, 12F);
                            path.h(9F, 8.41F);
                            path.h(10.41F, 7F);
                            path.h(14F, 10.59F);
                            path.h(17.59F, 7F);
                            path.h(19F, 8.41F);
                            path.h(15.41F, 12F);
                            path.h(19F, 15.59F);
                            path.a();
                            Y0.e_2.a(builder, path.i, brush);
                            icon = builder.b();
                            L4.d_2.a_3 = icon;
                        }

                        // The only icon call in this class that passes a modifier, built from
                        // L0.n_2.a and 26. It also carries the picked "Delete" text and the tint,
                        // with trailing ints 3456 and 0.
                        w0.v0_2.a(icon, LocalizedText.pick("\u062d\u0630\u0641", "Delete", currentComposer), androidx.compose.foundation.layout.c_2.j(L0.n_2.a, 26), AppColors.iconTint, currentComposer, 3456, 0);
                    }

                    return composer;
                }

            case 12:
                {
                    z0.p_2 currentComposer = (z0.p_2) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                        currentComposer.R();
                    } else {
                        // Same call as case 4.
                        w0.v0_2.a(E.j.z(), null, null, AppColors.iconTint, currentComposer, 3120, 4);
                    }
                    return composer;
                }
            case 13:
                {
                    z0.p_2 currentComposer = (z0.p_2) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                        currentComposer.R();
                    } else {
                        // Same call as case 4.
                        w0.v0_2.a(E.j.z(), null, null, AppColors.iconTint, currentComposer, 3120, 4);
                    }
                    return composer;
                }
            case 14:
                {
                    z0.p_2 currentComposer = (z0.p_2) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                        currentComposer.R();
                    } else {
                        // Same call as case 1.
                        w0.v0_2.a(E.j.z(), null, null, 0L, currentComposer, 48, 12);
                    }
                    return composer;
                }
            case 15:
                {
                    z0.p_2 currentComposer = (z0.p_2) composerArg;
                    // There is no else branch here: when the skip test fails, nothing is called
                    // and the method just returns, so this instance contributes no content. Case
                    // 26 behaves the same way.
                    if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                        currentComposer.R();
                    }
                    return composer;
                }
            case 16:
                {
                    z0.p_2 currentComposer = (z0.p_2) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                        currentComposer.R();
                    } else {
                        // Same label shape as case 6, with the "Asset" strings.
                        w0.w2_2.b(LocalizedText.pick("\u0627\u0644\u0639\u0645\u0644\u0629", "Asset", currentComposer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, currentComposer, 0, 0, 0x1FFFE);
                    }

                    return composer;
                }
            case 17:
                {
                    z0.p_2 currentComposer = (z0.p_2) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                        currentComposer.R();
                    } else {
                        // Draws the c1.c_2.Q() icon with the picked "Paste" text. The default
                        // branch repeats this call for index 29 and for any other unmatched index.
                        w0.v0_2.a(c1.c_2.Q(), LocalizedText.pick("\u0644\u0635\u0642", "Paste", currentComposer), null, 0L, currentComposer, 0, 12);
                    }

                    return composer;
                }
            case 18:
                {
                    z0.p_2 currentComposer = (z0.p_2) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                        currentComposer.R();
                    } else {
                        // Draws the t7.d_2.H() icon with the picked "Scan QR" text, using the same
                        // trailing ints (0 and 12) as the paste icon.
                        w0.v0_2.a(t7.d_2.H(), LocalizedText.pick("\u0645\u0633\u062d QR", "Scan QR", currentComposer), null, 0L, currentComposer, 0, 12);
                    }

                    return composer;
                }
            case 19:
                {
                    z0.p_2 currentComposer = (z0.p_2) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                        currentComposer.R();
                    } else {
                        w0.w2_2.b(LocalizedText.pick("\u0627\u0644\u0645\u0628\u0644\u063a", "Amount", currentComposer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, currentComposer, 0, 0, 0x1FFFE);
                    }

                    return composer;
                }
            case 20:
                {
                    z0.p_2 currentComposer = (z0.p_2) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                        currentComposer.R();
                    } else {
                        // Builds the modifier from the inside out, starting at L0.n_2.a. The steps
                        // are: a_2.l with 10 and bottomPadding, then c_2.n with 40, c_2.f with
                        // handleHeight, E2.F_2.h with j0.e_2.b(2), and foundation.a_2.b with
                        // AppColors.handleColor. The finished modifier is the only content passed
                        // to d0.p_2.a.
                        L0.n_2 modifier = L0.n_2.a;
                        float bottomPadding;
                        // The chained assignment gives both variables the value 4. Changing this
                        // literal changes both values unless the assignment is split.
                        float handleHeight = bottomPadding = 4;
                        d0.p_2.a(androidx.compose.foundation.a_2.b(E2.F_2.h(androidx.compose.foundation.layout.c_2.f(androidx.compose.foundation.layout.c_2.n(androidx.compose.foundation.layout.a_2.l(modifier, 0F, 10, 0F, bottomPadding, 5), 40), handleHeight), j0.e_2.b(2)), AppColors.handleColor, S0.K_2.a_3), currentComposer, 0);
                    }

                    return composer;
                }
            case 21:
                {
                    z0.p_2 currentComposer = (z0.p_2) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                        currentComposer.R();
                    } else {
                        w0.v0_2.a(E.j.z(), LocalizedText.pick("\u0631\u062c\u0648\u0639", "Back", currentComposer), null, 0L, currentComposer, 0, 12);
                    }

                    return composer;
                }
            case 22:
                {
                    z0.p_2 currentComposer = (z0.p_2) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                        currentComposer.R();
                    } else {
                        // Unlike the plain labels, this passes y1.k_2.c0 as the sixth argument. It
                        // also uses 0x30000 and 0x1FFDE as the first and last trailing ints,
                        // instead of 0 and 0x1FFFE. Cases 25 and 27 use the same pattern.
                        w0.w2_2.b(LocalizedText.pick("\u0623\u062f\u062e\u0644 PIN \u0644\u0644\u062a\u0628\u062f\u064a\u0644", "Enter PIN to swap", currentComposer), null, 0L, 0L, null, y1.k_2.c0, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, currentComposer, 0x30000, 0, 0x1FFDE);
                    }

                    return composer;
                }
            case 23:
                {
                    z0.p_2 currentComposer = (z0.p_2) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                        currentComposer.R();
                    } else {
                        // Cached in E2.F_2.d and built only while that field is null.
                        Y0.f_2 icon = E2.F_2.d;
                        // Build the icon once and cache it.
                        if (icon == null) {
                            // The builder is named "Filled.SwapVert" with false as its eighth
                            // argument. The path adds two closed subpaths.
                            Y0.e_2 builder = new Y0.e_2("Filled.SwapVert", 24F, 24F, 24F, 24F, 0L, 0, false, 0x60);
                            int fillType = Y0.G_2.a;
                            S0.S_2 brush = new S0.S_2(S0.t_2.b);
                            C.q0 path = new C.q0(3);
                            path.j(16F, 17.01F);
                            path.n(10F);
                            path.g(-2F);
                            path.o(7.01F);
                            path.g(-3F);
                            path.h(15F, 21F);
                            path.i(4F, -3.99F);
                            path.g(-3F);
                            path.a();
                            path.j(9F, 3F);
                            path.h(5F, 6.99F);
                            path.g(3F);
                            path.n(14F);
                            path.g(2F);
                            path.n(6.99F);
                            path.g(3F);
                            path.h(9F, 3F);
                            path.a();
                            Y0.e_2.a(builder, path.i, brush);
                            icon = builder.b();
                            E2.F_2.d = icon;
                        }

                        // Draws the cached icon with the picked "Flip" text and the tint, with
                        // trailing ints 3072 and 4.
                        w0.v0_2.a(icon, LocalizedText.pick("\u0639\u0643\u0633", "Flip", currentComposer), null, AppColors.iconTint, currentComposer, 3072, 4);
                    }

                    return composer;
                }
            case 24:
                {
                    z0.p_2 currentComposer = (z0.p_2) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                        currentComposer.R();
                    } else {
                        // Identical to case 19.
                        w0.w2_2.b(LocalizedText.pick("\u0627\u0644\u0645\u0628\u0644\u063a", "Amount", currentComposer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, currentComposer, 0, 0, 0x1FFFE);
                    }

                    return composer;
                }
            case 25:
                {
                    z0.p_2 currentComposer = (z0.p_2) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                        currentComposer.R();
                    } else {
                        // Same pattern as case 22, with the "Review swap" strings.
                        w0.w2_2.b(LocalizedText.pick("\u0645\u0631\u0627\u062c\u0639\u0629 \u0627\u0644\u062a\u0628\u062f\u064a\u0644", "Review swap", currentComposer), null, 0L, 0L, null, y1.k_2.c0, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, currentComposer, 0x30000, 0, 0x1FFDE);
                    }

                    return composer;
                }

            case 26:
                {
                    // Same as case 15: nothing is drawn, whichever way the skip test goes.
                    z0.p_2 currentComposer = (z0.p_2) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                        currentComposer.R();
                    }
                    return composer;
                }
            case 27:
                {
                    z0.p_2 currentComposer = (z0.p_2) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                        currentComposer.R();
                    } else {
                        // Same pattern as case 22, with the "Watch address" strings.
                        w0.w2_2.b(LocalizedText.pick("\u0639\u0646\u0648\u0627\u0646 \u0645\u0634\u0627\u0647\u062f\u0629", "Watch address", currentComposer), null, 0L, 0L, null, y1.k_2.c0, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, currentComposer, 0x30000, 0, 0x1FFDE);
                    }

                    return composer;
                }
            case 28:
                {
                    z0.p_2 currentComposer = (z0.p_2) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                        currentComposer.R();
                    } else {
                        // Identical to case 6, reached through the secondNetworkLabel instance.
                        w0.w2_2.b(LocalizedText.pick("\u0627\u0644\u0634\u0628\u0643\u0629", "Network", currentComposer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, currentComposer, 0, 0, 0x1FFFE);
                    }

                    return composer;
                }
            // Handles index 29 (secondPasteIcon) and any other value outside 0 to 28. It draws the
            // same paste icon as case 17.
            default: {
                z0.p_2 currentComposer = (z0.p_2) composerArg;
                if ((((Number) changed).intValue() & 3) == 2 && currentComposer.D()) {
                    currentComposer.R();
                } else {
                    w0.v0_2.a(c1.c_2.Q(), LocalizedText.pick("\u0644\u0635\u0642", "Paste", currentComposer), null, 0L, currentComposer, 0, 12);
                }

                return composer;
            }
        }
    }
}
