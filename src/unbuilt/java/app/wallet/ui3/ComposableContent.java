/*
 * Turns each of 29 shared instances into one fixed piece of UI output: invoke reads the instance's
 * switchId, casts its two arguments to a z0.p_2 composer and a Number, and runs the matching case.
 * Every case first tests the low two bits of that number together with composer.D(); when the test
 * holds it calls composer.R() and emits nothing, otherwise it makes one call to d0.p_2.a,
 * w0.w2_2.b or w0.v0_2.a with a modifier chain, a localized string or an icon. Five icon cases
 * build their path data on first use and keep it in static fields owned by other classes, so later
 * invocations reuse it. Every path returns the same unit object.
 */
package app.wallet.ui3;

import address.AddressUtils;
import app.ui.util.SwapUiUtils;
import app.wallet.WalletHelpers;
import common.WalletUtils;
import graphics.CloseableUtils;
import icons.AppIcons;
import paths.StringHashUtil;
import theme.AppColors;

/** Lifted composable content functions. */
public final class ComposableContent implements kotlin.jvm.functions.Function2 {
    /**
     * Each constant gets a distinct switchId from 0 to 28 in declaration order, and switchId is an
     * instance's only state, so each constant always runs the same case and can be shared freely
     * between callers.
     */
    public static final ComposableContent AmountField = new ComposableContent(0);
    /**
     * Runs case 1, which passes the localized pair ending in "Recipient name" to w0.w2_2.b; case
     * 23 and case 27 use the same call shape with different text.
     */
    public static final ComposableContent RecipientNameField = new ComposableContent(1);
    public static final ComposableContent RecipientPlaceholder = new ComposableContent(2);
    /**
     * BackButton (3) and BackButtonAlt (6) reach cases with identical bodies, so changing one of
     * them leaves the other as it was.
     */
    public static final ComposableContent BackButton = new ComposableContent(3);
    public static final ComposableContent SearchCoinField = new ComposableContent(4);
    /**
     * SearchIcon (5) and AddressIcon (25) reach cases with identical bodies, both drawing
     * WalletUtils.getSearchIcon() tinted with AppColors.secondaryTextColor.
     */
    public static final ComposableContent SearchIcon = new ComposableContent(5);
    public static final ComposableContent BackButtonAlt = new ComposableContent(6);
    /**
     * PinPrompt (7) and DecryptPinText (9) differ only in the English text of their localized
     * pair.
     */
    public static final ComposableContent PinPrompt = new ComposableContent(7);
    public static final ComposableContent EncryptedBackupText = new ComposableContent(8);
    public static final ComposableContent DecryptPinText = new ComposableContent(9);
    /**
     * Runs case 10, which draws CloseableUtils.closeIcon() with AppColors.closeIconTint; the
     * tinted alert icon is at TintedIconAlt (13).
     */
    public static final ComposableContent TintedIcon = new ComposableContent(10);
    public static final ComposableContent AddPhotoIcon = new ComposableContent(11);
    public static final ComposableContent MoreHorizIcon = new ComposableContent(12);
    public static final ComposableContent TintedIconAlt = new ComposableContent(13);
    public static final ComposableContent FlagIcon = new ComposableContent(14);
    public static final ComposableContent ShareIcon = new ComposableContent(15);
    public static final ComposableContent ShareIconTinted = new ComposableContent(16);
    /**
     * ScreenIcon (17) runs a case whose body matches the default branch, which is the branch
     * DefaultIcon ends up in.
     */
    public static final ComposableContent ScreenIcon = new ComposableContent(17);
    public static final ComposableContent RemoveContactText = new ComposableContent(18);
    public static final ComposableContent EditButton = new ComposableContent(19);
    public static final ComposableContent DeleteIcon = new ComposableContent(20);
    public static final ComposableContent ActionIcon = new ComposableContent(21);
    public static final ComposableContent SaveNameText = new ComposableContent(22);
    /**
     * NameLabel (23) and NameLabelAlt (27) reach cases with identical bodies showing the localized
     * "Name" pair.
     */
    public static final ComposableContent NameLabel = new ComposableContent(23);
    public static final ComposableContent SearchNameText = new ComposableContent(24);
    public static final ComposableContent AddressIcon = new ComposableContent(25);
    public static final ComposableContent EditNameText = new ComposableContent(26);
    public static final ComposableContent NameLabelAlt = new ComposableContent(27);
    /**
     * No case label 28 exists, so DefaultIcon is handled by default; any other id passed to the
     * public constructor outside 0 to 27, such as -1 or 29, lands there too.
     */
    public static final ComposableContent DefaultIcon = new ComposableContent(28);

    /**
     * Set once in the constructor and read only by the switch in invoke; two instances with the
     * same id therefore behave the same.
     */
    public final int switchId;

    /**
     * Accepts any int without a range check; ids without a case label fall to the default branch
     * and do not throw.
     */
    public ComposableContent(int switchId) {
        this.switchId = switchId;
    }

    /**
     * Returns unit on every path, whether content was emitted or skipped. composerArg must be a
     * z0.p_2 and changedArg a non-null Number; otherwise the cast throws ClassCastException, or
     * intValue() on null throws NullPointerException, inside whichever case runs, because every
     * case, default included, does these conversions first.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Read once before the switch but used only by cases 0, 10, 15 and 16 as the base of a
        // modifier chain; all other cases ignore it.
        final L0.n_2 modifier = L0.n_2.a;
        // The one return value shared by every case, so a caller cannot tell from the result which
        // case ran or whether the skip path was taken.
        final a5.p_2 unit = a5.p_2.a;

        // The cast and the skip test are repeated inside every case rather than done before the
        // switch, so a newly added case must repeat that prologue as well.
        switch (switchId) {
            // AmountField: the only case that emits neither text nor an icon; it passes a built
            // modifier chain to d0.p_2.a.
            case 0: {
                // A composerArg of another type fails here with ClassCastException before anything
                // is emitted.
                z0.p_2 composer = (z0.p_2) composerArg;
                // Taken as a Number rather than cast to Integer, so any boxed numeric type works;
                // only its int value is used.
                int changed = ((Number) changedArg).intValue();
                // Worked values: for changed = 2 or 6, changed & 3 is 2 and composer.D() decides;
                // for changed = 0, 1 or 3 the left side is false, && short-circuits, composer.D()
                // is not called and the content is always emitted.
                if (((changed & 3) == 2) && composer.D()) {
                    // Called instead of the emitting call, never alongside it; control then goes
                    // straight to the return of unit.
                    composer.R();
                } else {
                    // The chain is built inside out: a_2.l wraps the shared modifier with 0.0F,
                    // 10, 0.0F, 4, 5, then c_2.n adds 40, c_2.f adds 4, E2.F_2.h adds j0.e_2.b(2),
                    // and a_2.b adds AppColors.handleColor with S0.K_2.a_3. Each call takes the
                    // previous result as its first argument, so moving one call changes the whole
                    // chain that d0.p_2.a receives along with composer and 0.
                    d0.p_2.a(
                            androidx.compose.foundation.a_2.b(
                                    E2.F_2.h(
                                            androidx.compose.foundation.layout.c_2.f(
                                                    androidx.compose.foundation.layout.c_2.n(
                                                            androidx.compose.foundation.layout.a_2.l(modifier, 0.0F, 10, 0.0F, 4, 5),
                                                            40),
                                                    4),
                                            j0.e_2.b(2)),
                                    AppColors.handleColor,
                                    S0.K_2.a_3),
                            composer,
                            0
                    );
                }
                // Reached from both branches of the test above, so the result is the same whether
                // or not anything was emitted.
                return unit;
            }

            // RecipientNameField: text-only case.
            case 1: {
                z0.p_2 composer = (z0.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (((changed & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    // The localized result goes first and every other optional argument is left at
                    // null, 0L, 0 or false with the tail 0, 0, 131070; cases 2, 7, 8, 9, 18, 22,
                    // 23, 24, 26 and 27 repeat this exact shape and differ only in their text
                    // pair.
                    w0.w2_2.b(
                            LocalizedText.localized("\u0627\u0633\u0645 \u0627\u0644\u0645\u0633\u062a\u0644\u0645", "Recipient name", composer),
                            null,
                            0L, 0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L, 0, false, 0, 0,
                            null,
                            null,
                            composer,
                            0, 0,
                            131070
                    );
                }
                return unit;
            }

            // RecipientPlaceholder: same call shape as case 1, with an example-text pair ending in
            // an ellipsis.
            case 2: {
                z0.p_2 composer = (z0.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (((changed & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    // Only the text pair differs from case 1; the escaped string and the English
                    // string are passed together with composer, so both must be edited when the
                    // wording changes.
                    w0.w2_2.b(
                            LocalizedText.localized("\u0645\u062b\u0644: \u0623\u062d\u0645\u062f\u060c \u0627\u0644\u0645\u062a\u062c\u0631\u2026", "e.g. Ahmed, Shop\u2026", composer),
                            null,
                            0L, 0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L, 0, false, 0, 0,
                            null,
                            null,
                            composer,
                            0, 0,
                            131070
                    );
                }
                return unit;
            }

            // BackButton: icon case whose second argument is text rather than null.
            case 3: {
                z0.p_2 composer = (z0.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (((changed & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    // AppIcons.backIcon() is called on every run, not cached here; the localized
                    // "Back" pair goes second, the modifier stays null, the tint is left at 0L,
                    // and the trailing ints are 0 and 12.
                    w0.v0_2.a(
                            AppIcons.backIcon(),
                            LocalizedText.localized("\u0631\u062c\u0648\u0639", "Back", composer),
                            null, 0L, composer, 0, 12
                    );
                }
                return unit;
            }

            // SearchCoinField: the only text case that passes a color.
            case 4: {
                z0.p_2 composer = (z0.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (((changed & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    // AppColors.secondaryTextColor sits in the third position, and with it the
                    // trailing integers are 384 and 131066 instead of the 0 and 131070 used by the
                    // other text cases; these values change together, so copy all three when
                    // cloning this call.
                    w0.w2_2.b(
                            LocalizedText.localized("\u0627\u0628\u062d\u062b \u0639\u0646 \u0639\u0645\u0644\u0629", "Search for a coin", composer),
                            null,
                            AppColors.secondaryTextColor, 0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L, 0, false, 0, 0,
                            null,
                            null,
                            composer,
                            384, 0,
                            131066
                    );
                }
                return unit;
            }

            // SearchIcon: icon with no text and an explicit tint.
            case 5: {
                z0.p_2 composer = (z0.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (((changed & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    // WalletUtils.getSearchIcon() is fetched on each run; null text, null
                    // modifier, secondaryTextColor tint and the tail 3120, 4 are the same
                    // arguments used for the cached icons in cases 11, 12 and 14 and for case 25.
                    w0.v0_2.a(
                            WalletUtils.getSearchIcon(),
                            null,
                            null,
                            AppColors.secondaryTextColor,
                            composer,
                            3120, 4
                    );
                }
                return unit;
            }

            // BackButtonAlt: body identical to case 3, including the localized "Back" pair.
            case 6: {
                z0.p_2 composer = (z0.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (((changed & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    // Same arguments as case 3; the two copies are independent, so a change to one
                    // does not reach the other.
                    w0.v0_2.a(
                            AppIcons.backIcon(),
                            LocalizedText.localized("\u0631\u062c\u0648\u0639", "Back", composer),
                            null, 0L, composer, 0, 12
                    );
                }
                return unit;
            }

            // PinPrompt: text-only case using the shape described at case 1.
            case 7: {
                z0.p_2 composer = (z0.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (((changed & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    // The escaped half of the pair contains the literal ASCII "PIN" between
                    // escapes, so both halves mention it.
                    w0.w2_2.b(
                            LocalizedText.localized("\u0623\u062f\u062e\u0644 PIN \u0644\u0644\u0645\u062a\u0627\u0628\u0639\u0629", "Enter PIN to continue", composer),
                            null,
                            0L, 0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L, 0, false, 0, 0,
                            null,
                            null,
                            composer,
                            0, 0,
                            131070
                    );
                }
                return unit;
            }

            // EncryptedBackupText: text-only case using the shape described at case 1, with the
            // "Encrypted backup" pair.
            case 8: {
                z0.p_2 composer = (z0.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (((changed & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    w0.w2_2.b(
                            LocalizedText.localized("\u0645\u0644\u0641 \u0645\u0634\u0641\u0651\u0631", "Encrypted backup", composer),
                            null,
                            0L, 0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L, 0, false, 0, 0,
                            null,
                            null,
                            composer,
                            0, 0,
                            131070
                    );
                }
                return unit;
            }

            // DecryptPinText: text-only case using the shape described at case 1, with the "Enter
            // PIN to decrypt" pair.
            case 9: {
                z0.p_2 composer = (z0.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (((changed & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    w0.w2_2.b(
                            LocalizedText.localized("\u0623\u062f\u062e\u0644 PIN \u0644\u0641\u0643 \u0627\u0644\u062a\u0634\u0641\u064a\u0631", "Enter PIN to decrypt", composer),
                            null,
                            0L, 0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L, 0, false, 0, 0,
                            null,
                            null,
                            composer,
                            0, 0,
                            131070
                    );
                }
                return unit;
            }

            // TintedIcon: draws the close icon with its own size and tint.
            case 10: {
                z0.p_2 composer = (z0.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (((changed & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    // Fetched from CloseableUtils on every run; unlike cases 11, 12, 14, 15 and 20
                    // nothing is cached in this class.
                    Y0.f_2 whiteCloseIcon = CloseableUtils.closeIcon();
                    // Passes the shared modifier through c_2.j with 16 and tints with
                    // AppColors.closeIconTint; when a modifier is supplied the tail is 3504, 0,
                    // the same as in cases 15 and 16.
                    w0.v0_2.a(
                            whiteCloseIcon,
                            null,
                            androidx.compose.foundation.layout.c_2.j(modifier, 16),
                            AppColors.closeIconTint,
                            composer,
                            3504, 0
                    );
                }
                return unit;
            }

            // AddPhotoIcon: the first of five cases that build their icon once and cache it in a
            // static field.
            case 11: {
                z0.p_2 composer = (z0.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (((changed & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    // The cache lives on AddressUtils; the null test below decides whether the
                    // path is built on this run.
                    Y0.f_2 addPhotoIcon = AddressUtils.addPhotoAlternateIcon;
                    // Taken only while the field is null, so on a normal run the path is built at
                    // most until the first store below succeeds.
                    if (addPhotoIcon == null) {
                        // Builder named "Filled.AddPhotoAlternate" with four 24.0F size arguments;
                        // only the value from its b() call is kept.
                        Y0.e_2 builder = new Y0.e_2("Filled.AddPhotoAlternate", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = Y0.G_2.a;
                        S0.S_2 fill = new S0.S_2(S0.t_2.b);
                        // A fresh path builder; every call below appends to it in order, so the
                        // call sequence is the path data and reordering any step changes the drawn
                        // shape.
                        C.q0 pathBuilder = new C.q0(3);
                        // First subpath opens at (19, 7) and is closed by the a() call that
                        // follows; two more subpaths open at (16, 11) and (5, 19), each also
                        // ending with a().
                        pathBuilder.j(19.0F, 7.0F);
                        pathBuilder.o(2.99F);
                        pathBuilder.l(-1.99F, 0.01F, -2.0F, 0.0F);
                        pathBuilder.h(17.0F, 7.0F);
                        pathBuilder.g(-3.0F);
                        pathBuilder.l(0.01F, -1.99F, 0.0F, -2.0F);
                        pathBuilder.g(3.0F);
                        pathBuilder.h(17.0F, 2.0F);
                        pathBuilder.g(2.0F);
                        pathBuilder.o(3.0F);
                        pathBuilder.g(3.0F);
                        pathBuilder.o(2.0F);
                        pathBuilder.g(-3.0F);
                        pathBuilder.a();
                        // Second subpath starts at (16, 11) and mixes h, g, d and o calls before
                        // closing; its three d calls use the same magnitudes, 1.1, 0.9 and 2.0, in
                        // different sign patterns.
                        pathBuilder.j(16.0F, 11.0F);
                        pathBuilder.h(16.0F, 8.0F);
                        pathBuilder.g(-3.0F);
                        pathBuilder.h(13.0F, 5.0F);
                        pathBuilder.h(5.0F, 5.0F);
                        pathBuilder.d(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        pathBuilder.o(12.0F);
                        pathBuilder.d(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        pathBuilder.g(12.0F);
                        pathBuilder.d(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        pathBuilder.o(-8.0F);
                        pathBuilder.g(-3.0F);
                        pathBuilder.a();
                        // Third subpath: four i steps from (5, 19) followed by h back to (5, 19),
                        // then a() closes it.
                        pathBuilder.j(5.0F, 19.0F);
                        pathBuilder.i(3.0F, -4.0F);
                        pathBuilder.i(2.0F, 3.0F);
                        pathBuilder.i(3.0F, -4.0F);
                        pathBuilder.i(4.0F, 5.0F);
                        pathBuilder.h(5.0F, 19.0F);
                        pathBuilder.a();
                        // Hands the accumulated list pathBuilder.i and the fill to the builder;
                        // the b() call below produces the finished value from that state.
                        Y0.e_2.a(builder, pathBuilder.i, fill);
                        addPhotoIcon = builder.b();
                        // Stored back so that later runs, from this or any other instance, find
                        // the field non-null and skip the build.
                        AddressUtils.addPhotoAlternateIcon = addPhotoIcon;
                    }
                    // Draws the cached value with null text and null modifier, tinted
                    // AppColors.secondaryTextColor, with the tail 3120, 4.
                    w0.v0_2.a(
                            addPhotoIcon,
                            null,
                            null,
                            AppColors.secondaryTextColor,
                            composer,
                            3120, 4
                    );
                }
                return unit;
            }

            // MoreHorizIcon: cached icon built from three repeated subpaths.
            case 12: {
                z0.p_2 composer = (z0.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (((changed & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    // Reads the static field c1.c_2.h; the same field is written back after a
                    // build, so it acts as this icon's cache.
                    Y0.f_2 moreHorizIcon = c1.c_2.h;
                    if (moreHorizIcon == null) {
                        // Builder named "Filled.MoreHoriz", with the same four 24.0F size
                        // arguments as the other built icons.
                        Y0.e_2 builder = new Y0.e_2("Filled.MoreHoriz", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = Y0.G_2.a;
                        S0.S_2 fill = new S0.S_2(S0.t_2.b);
                        float startX = 6.0F;
                        float startY = 10.0F;
                        // startPath receives the first start point (6, 10); the three subpaths
                        // open at x = 6, 18 and 12, all with y = 10, and the four calls after each
                        // opening are identical, so they differ only in where they start.
                        C.q0 pathBuilder = StringHashUtil.startPath(startX, startY);
                        pathBuilder.d(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        pathBuilder.l(0.9F, 2.0F, 2.0F, 2.0F);
                        pathBuilder.l(2.0F, -0.9F, 2.0F, -2.0F);
                        pathBuilder.l(-0.9F, -2.0F, -2.0F, -2.0F);
                        pathBuilder.a();
                        // Second subpath opens at x = 18, to the right of the first.
                        pathBuilder.j(18.0F, 10.0F);
                        pathBuilder.d(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        pathBuilder.l(0.9F, 2.0F, 2.0F, 2.0F);
                        pathBuilder.l(2.0F, -0.9F, 2.0F, -2.0F);
                        pathBuilder.l(-0.9F, -2.0F, -2.0F, -2.0F);
                        pathBuilder.a();
                        // Third subpath opens at x = 12, between the other two; its position in
                        // the call order does not follow left-to-right order.
                        pathBuilder.j(12.0F, 10.0F);
                        pathBuilder.d(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        pathBuilder.l(0.9F, 2.0F, 2.0F, 2.0F);
                        pathBuilder.l(2.0F, -0.9F, 2.0F, -2.0F);
                        pathBuilder.l(-0.9F, -2.0F, -2.0F, -2.0F);
                        pathBuilder.a();
                        // Same finishing step as in case 11: the path list and fill go to the
                        // builder before b() is called.
                        Y0.e_2.a(builder, pathBuilder.i, fill);
                        moreHorizIcon = builder.b();
                        // Storing here makes later runs skip the build.
                        c1.c_2.h = moreHorizIcon;
                    }
                    // Same icon arguments as case 5, so the cached value is drawn with
                    // secondaryTextColor.
                    w0.v0_2.a(
                            moreHorizIcon,
                            null,
                            null,
                            AppColors.secondaryTextColor,
                            composer,
                            3120, 4
                    );
                }
                return unit;
            }

            // TintedIconAlt: the alert icon with a fixed tint.
            case 13: {
                z0.p_2 composer = (z0.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (((changed & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    // The tint comes from S0.K_2.d on the literal 0xFFE53935L instead of an
                    // AppColors constant, so changing AppColors does not affect this case; case 16
                    // draws the same icon with secondaryTextColor.
                    w0.v0_2.a(
                            CloseableUtils.alertIcon(),
                            null,
                            null,
                            S0.K_2.d(0xFFE53935L),
                            composer,
                            3120, 4
                    );
                }
                return unit;
            }

            // FlagIcon: cached icon stored on WalletHelpers.
            case 14: {
                z0.p_2 composer = (z0.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (((changed & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    // WalletHelpers.outlinedFlagIcon serves as the cache; it is read here and
                    // assigned after the build.
                    Y0.f_2 flagIcon = WalletHelpers.outlinedFlagIcon;
                    if (flagIcon == null) {
                        // Builder named "Outlined.Flag".
                        Y0.e_2 builder = new Y0.e_2("Outlined.Flag", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = Y0.G_2.a;
                        S0.S_2 fill = new S0.S_2(S0.t_2.b);
                        C.q0 pathBuilder = new C.q0(3);
                        // The path begins at (12.36, 6); a second j call later moves to (14, 4),
                        // and the final a() closes the path.
                        pathBuilder.j(12.36F, 6.0F);
                        pathBuilder.i(0.4F, 2.0F);
                        pathBuilder.f(18.0F);
                        pathBuilder.o(6.0F);
                        pathBuilder.g(-3.36F);
                        pathBuilder.i(-0.4F, -2.0F);
                        pathBuilder.f(7.0F);
                        pathBuilder.n(6.0F);
                        pathBuilder.g(5.36F);
                        pathBuilder.j(14.0F, 4.0F);
                        pathBuilder.f(5.0F);
                        pathBuilder.o(17.0F);
                        pathBuilder.g(2.0F);
                        pathBuilder.o(-7.0F);
                        pathBuilder.g(5.6F);
                        pathBuilder.i(0.4F, 2.0F);
                        pathBuilder.g(7.0F);
                        pathBuilder.n(6.0F);
                        pathBuilder.g(-5.6F);
                        pathBuilder.h(14.0F, 4.0F);
                        pathBuilder.a();
                        // Same finishing pattern as the other built icons: list plus fill to the
                        // builder, then b().
                        Y0.e_2.a(builder, pathBuilder.i, fill);
                        flagIcon = builder.b();
                        // After this store the build block is skipped on every later run.
                        WalletHelpers.outlinedFlagIcon = flagIcon;
                    }
                    // Drawn with null text and null modifier, secondaryTextColor tint and the tail
                    // 3120, 4.
                    w0.v0_2.a(
                            flagIcon,
                            null,
                            null,
                            AppColors.secondaryTextColor,
                            composer,
                            3120, 4
                    );
                }
                return unit;
            }

            // ShareIcon: cached icon drawn at a fixed size.
            case 15: {
                z0.p_2 composer = (z0.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (((changed & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    // The static field k7.h_2.g is the cache for this icon; it is read here and
                    // written after the build.
                    Y0.f_2 shareIcon = k7.h_2.g;
                    if (shareIcon == null) {
                        // Builder named "Outlined.Share".
                        Y0.e_2 builder = new Y0.e_2("Outlined.Share", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = Y0.G_2.a;
                        S0.S_2 fill = new S0.S_2(S0.t_2.b);
                        float startX = 18.0F;
                        float startY = 16.08F;
                        // Main subpath starts at (18, 16.08) and runs through many d, l, h and i
                        // calls before its a().
                        C.q0 pathBuilder = StringHashUtil.startPath(startX, startY);
                        pathBuilder.d(-0.76F, 0.0F, -1.44F, 0.3F, -1.96F, 0.77F);
                        pathBuilder.h(8.91F, 12.7F);
                        pathBuilder.d(0.05F, -0.23F, 0.09F, -0.46F, 0.09F, -0.7F);
                        pathBuilder.l(-0.04F, -0.47F, -0.09F, -0.7F);
                        pathBuilder.i(7.05F, -4.11F);
                        pathBuilder.d(0.54F, 0.5F, 1.25F, 0.81F, 2.04F, 0.81F);
                        pathBuilder.d(1.66F, 0.0F, 3.0F, -1.34F, 3.0F, -3.0F);
                        pathBuilder.l(-1.34F, -3.0F, -3.0F, -3.0F);
                        pathBuilder.l(-3.0F, 1.34F, -3.0F, 3.0F);
                        pathBuilder.d(0.0F, 0.24F, 0.04F, 0.47F, 0.09F, 0.7F);
                        pathBuilder.h(8.04F, 9.81F);
                        pathBuilder.c(7.5F, 9.31F, 6.79F, 9.0F, 6.0F, 9.0F);
                        pathBuilder.d(-1.66F, 0.0F, -3.0F, 1.34F, -3.0F, 3.0F);
                        pathBuilder.l(1.34F, 3.0F, 3.0F, 3.0F);
                        pathBuilder.d(0.79F, 0.0F, 1.5F, -0.31F, 2.04F, -0.81F);
                        pathBuilder.i(7.12F, 4.16F);
                        pathBuilder.d(-0.05F, 0.21F, -0.08F, 0.43F, -0.08F, 0.65F);
                        pathBuilder.d(0.0F, 1.61F, 1.31F, 2.92F, 2.92F, 2.92F);
                        pathBuilder.l(2.92F, -1.31F, 2.92F, -2.92F);
                        pathBuilder.d(0.0F, -1.61F, -1.31F, -2.92F, -2.92F, -2.92F);
                        pathBuilder.a();
                        // Three small subpaths follow, opening at (18, 4), (6, 13) and (18,
                        // 20.02); each uses one d and three l calls before closing.
                        pathBuilder.j(18.0F, 4.0F);
                        pathBuilder.d(0.55F, 0.0F, 1.0F, 0.45F, 1.0F, 1.0F);
                        pathBuilder.l(-0.45F, 1.0F, -1.0F, 1.0F);
                        pathBuilder.l(-1.0F, -0.45F, -1.0F, -1.0F);
                        pathBuilder.l(0.45F, -1.0F, 1.0F, -1.0F);
                        pathBuilder.a();
                        pathBuilder.j(6.0F, 13.0F);
                        pathBuilder.d(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
                        pathBuilder.l(0.45F, -1.0F, 1.0F, -1.0F);
                        pathBuilder.l(1.0F, 0.45F, 1.0F, 1.0F);
                        pathBuilder.l(-0.45F, 1.0F, -1.0F, 1.0F);
                        pathBuilder.a();
                        pathBuilder.j(18.0F, 20.02F);
                        pathBuilder.d(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
                        pathBuilder.l(0.45F, -1.0F, 1.0F, -1.0F);
                        pathBuilder.l(1.0F, 0.45F, 1.0F, 1.0F);
                        pathBuilder.l(-0.45F, 1.0F, -1.0F, 1.0F);
                        pathBuilder.a();
                        Y0.e_2.a(builder, pathBuilder.i, fill);
                        shareIcon = builder.b();
                        // Cached so later runs skip the whole path build above.
                        k7.h_2.g = shareIcon;
                    }
                    // Unlike the other cached icons it passes a modifier, c_2.j with 20, and
                    // therefore uses the tail 3504, 0 as in cases 10 and 16.
                    w0.v0_2.a(
                            shareIcon,
                            null,
                            androidx.compose.foundation.layout.c_2.j(modifier, 20),
                            AppColors.secondaryTextColor,
                            composer,
                            3504, 0
                    );
                }
                return unit;
            }

            // ShareIconTinted: despite its name it draws CloseableUtils.alertIcon(), not the share
            // path of case 15.
            case 16: {
                z0.p_2 composer = (z0.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (((changed & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    // Same icon as case 13, but tinted AppColors.secondaryTextColor and sized
                    // through c_2.j with 16, with the tail 3504, 0.
                    w0.v0_2.a(
                            CloseableUtils.alertIcon(),
                            null,
                            androidx.compose.foundation.layout.c_2.j(modifier, 16),
                            AppColors.secondaryTextColor,
                            composer,
                            3504, 0
                    );
                }
                return unit;
            }

            // ScreenIcon: back icon with no text and no tint.
            case 17: {
                z0.p_2 composer = (z0.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (((changed & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    // Null text, null modifier and 0L tint with the tail 48, 12; case 3 passes
                    // text in the second slot and uses 0, 12, so the integers differ with the
                    // arguments given.
                    w0.v0_2.a(
                            AppIcons.backIcon(),
                            null,
                            null,
                            0L,
                            composer,
                            48, 12
                    );
                }
                return unit;
            }

            // RemoveContactText: text-only case using the shape described at case 1, with the
            // "Remove contact?" pair.
            case 18: {
                z0.p_2 composer = (z0.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (((changed & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    w0.w2_2.b(
                            LocalizedText.localized("\u062d\u0630\u0641 \u0627\u0644\u0627\u0633\u0645\u061f", "Remove contact?", composer),
                            null,
                            0L, 0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L, 0, false, 0, 0,
                            null,
                            null,
                            composer,
                            0, 0,
                            131070
                    );
                }
                return unit;
            }

            // EditButton: icon with text, from a provider rather than a built path.
            case 19: {
                z0.p_2 composer = (z0.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (((changed & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    // p5.a_2.C() is called on every run; nothing here caches its result.
                    Y0.f_2 editIcon = p5.a_2.C();
                    // Passes the localized "Edit" pair as the second argument and tints with
                    // secondaryTextColor, with the tail 3072, 4, which case 20 shares.
                    w0.v0_2.a(
                            editIcon,
                            LocalizedText.localized("\u062a\u0639\u062f\u064a\u0644", "Edit", composer),
                            null,
                            AppColors.secondaryTextColor,
                            composer,
                            3072, 4
                    );
                }
                return unit;
            }

            // DeleteIcon: cached icon with a text argument.
            case 20: {
                z0.p_2 composer = (z0.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (((changed & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    // The cache used here is SwapUiUtils.placeholderIcon; both the read and the
                    // store below use that field, so whatever value it holds is what this case
                    // draws.
                    Y0.f_2 deleteIcon = SwapUiUtils.placeholderIcon;
                    if (deleteIcon == null) {
                        // Builder named "Filled.DeleteOutline".
                        Y0.e_2 builder = new Y0.e_2("Filled.DeleteOutline", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = Y0.G_2.a;
                        S0.S_2 fill = new S0.S_2(S0.t_2.b);
                        float startX = 6.0F;
                        float startY = 19.0F;
                        // Three subpaths open at (6, 19), (8, 9) and (15.5, 4), each closed by
                        // a().
                        C.q0 pathBuilder = StringHashUtil.startPath(startX, startY);
                        pathBuilder.d(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        pathBuilder.g(8.0F);
                        pathBuilder.d(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        pathBuilder.h(18.0F, 7.0F);
                        pathBuilder.h(6.0F, 7.0F);
                        pathBuilder.o(12.0F);
                        pathBuilder.a();
                        pathBuilder.j(8.0F, 9.0F);
                        pathBuilder.g(8.0F);
                        pathBuilder.o(10.0F);
                        pathBuilder.h(8.0F, 19.0F);
                        pathBuilder.h(8.0F, 9.0F);
                        pathBuilder.a();
                        pathBuilder.j(15.5F, 4.0F);
                        pathBuilder.i(-1.0F, -1.0F);
                        pathBuilder.g(-5.0F);
                        pathBuilder.i(-1.0F, 1.0F);
                        pathBuilder.h(5.0F, 4.0F);
                        pathBuilder.o(2.0F);
                        pathBuilder.g(14.0F);
                        pathBuilder.h(19.0F, 4.0F);
                        pathBuilder.a();
                        Y0.e_2.a(builder, pathBuilder.i, fill);
                        deleteIcon = builder.b();
                        // Once stored, the field is non-null and later runs draw it without
                        // rebuilding.
                        SwapUiUtils.placeholderIcon = deleteIcon;
                    }
                    // Passes the localized "Delete" pair second and tints with secondaryTextColor,
                    // with the same tail as case 19.
                    w0.v0_2.a(
                            deleteIcon,
                            LocalizedText.localized("\u062d\u0630\u0641", "Delete", composer),
                            null,
                            AppColors.secondaryTextColor,
                            composer,
                            3072, 4
                    );
                }
                return unit;
            }

            // ActionIcon: the only case tinted with AppColors.primaryColor.
            case 21: {
                z0.p_2 composer = (z0.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (((changed & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    // p5.a_2.D() is fetched on every run; null text and null modifier with the
                    // tail 3120, 4.
                    w0.v0_2.a(
                            p5.a_2.D(),
                            null,
                            null,
                            AppColors.primaryColor,
                            composer,
                            3120, 4
                    );
                }
                return unit;
            }

            // SaveNameText: text-only case using the shape described at case 1, with the "Save a
            // name?" pair.
            case 22: {
                z0.p_2 composer = (z0.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (((changed & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    w0.w2_2.b(
                            LocalizedText.localized("\u062d\u0641\u0638 \u0627\u0644\u0627\u0633\u0645\u061f", "Save a name?", composer),
                            null,
                            0L, 0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L, 0, false, 0, 0,
                            null,
                            null,
                            composer,
                            0, 0,
                            131070
                    );
                }
                return unit;
            }

            // NameLabel: text-only "Name" pair; case 27 repeats this body exactly.
            case 23: {
                z0.p_2 composer = (z0.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (((changed & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    w0.w2_2.b(
                            LocalizedText.localized("\u0627\u0644\u0627\u0633\u0645", "Name", composer),
                            null,
                            0L, 0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L, 0, false, 0, 0,
                            null,
                            null,
                            composer,
                            0, 0,
                            131070
                    );
                }
                return unit;
            }

            // SearchNameText: text-only case using the shape described at case 1, with the "Search
            // name or address" pair.
            case 24: {
                z0.p_2 composer = (z0.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (((changed & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    w0.w2_2.b(
                            LocalizedText.localized("\u0627\u0628\u062d\u062b \u0628\u0627\u0644\u0627\u0633\u0645 \u0623\u0648 \u0627\u0644\u0639\u0646\u0648\u0627\u0646", "Search name or address", composer),
                            null,
                            0L, 0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L, 0, false, 0, 0,
                            null,
                            null,
                            composer,
                            0, 0,
                            131070
                    );
                }
                return unit;
            }

            // AddressIcon: body identical to case 5, so it draws the search icon.
            case 25: {
                z0.p_2 composer = (z0.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (((changed & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    // Same arguments as case 5; keep the two in step if both should change.
                    w0.v0_2.a(
                            WalletUtils.getSearchIcon(),
                            null,
                            null,
                            AppColors.secondaryTextColor,
                            composer,
                            3120, 4
                    );
                }
                return unit;
            }

            // EditNameText: text-only case using the shape described at case 1, with the "Edit
            // name" pair.
            case 26: {
                z0.p_2 composer = (z0.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (((changed & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    w0.w2_2.b(
                            LocalizedText.localized("\u062a\u0639\u062f\u064a\u0644 \u0627\u0644\u0627\u0633\u0645", "Edit name", composer),
                            null,
                            0L, 0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L, 0, false, 0, 0,
                            null,
                            null,
                            composer,
                            0, 0,
                            131070
                    );
                }
                return unit;
            }

            // NameLabelAlt: same "Name" text call as case 23.
            case 27: {
                z0.p_2 composer = (z0.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (((changed & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    w0.w2_2.b(
                            LocalizedText.localized("\u0627\u0644\u0627\u0633\u0645", "Name", composer),
                            null,
                            0L, 0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L, 0, false, 0, 0,
                            null,
                            null,
                            composer,
                            0, 0,
                            131070
                    );
                }
                return unit;
            }

            // Handles DefaultIcon (28) and any other id without a label; it still performs the
            // same casts and skip test as the numbered cases.
            default: {
                z0.p_2 composer = (z0.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (((changed & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    // Same arguments as case 17: back icon, null text, null modifier, 0L tint,
                    // tail 48, 12.
                    w0.v0_2.a(
                            AppIcons.backIcon(),
                            null,
                            null,
                            0L,
                            composer,
                            48, 12
                    );
                }
                // Last return in the switch; like every other case it yields unit.
                return unit;
            }
        }
    }
}
