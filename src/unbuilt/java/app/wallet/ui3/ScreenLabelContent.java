/*
 * Draws one small piece of screen content chosen by kind, with a single boolean that picks between
 * two texts, colors, styles or whether anything is drawn at all. Every branch starts with the same
 * check on the changed argument, and returns without drawing when that check holds. Text goes
 * through w0.w2_2.b, and icons go through w0.v0_2.a.
 */
package app.wallet.ui3;

import app.wallet.theme.AppColors;

public final class ScreenLabelContent implements n5.e_2 {

	public final boolean arabic;
	public final int kind;

	public ScreenLabelContent(final boolean arabic, final int kind) {
		this.kind = kind;
		this.arabic = arabic;
	}

	@Override
	public final Object invoke(final Object composerArg, final Object changedArg) {
		final L0.n_2 modifier = L0.n_2.a;
		final a5.p_2 unit = a5.p_2.a;
		final boolean arabic = this.arabic;
		// Kinds 0 to 12 each have their own branch. Kind 13 and above, and negative kinds, fall to
		// the default branch.
		switch (this.kind) {
			case 0: {
				final z0.p_2 composer = (z0.p_2) composerArg;
				// The check is true when the low two bits of the changed value equal 2 and
				// composer.D() returns true. For example, 6 & 3 = 2, so the branch then calls only
				// composer.R().
				if ((((Number) changedArg).intValue() & 0x3) == 2 && composer.D()) {
					composer.R();
					return unit;
				}
				// When arabic is true the escaped string is shown, otherwise the English label.
				// All text calls in this class pass the same trailing 131070 argument, except the
				// styled ones in kinds 7, 9 and 12.
				w0.w2_2.b(arabic ? "\u062d\u0630\u0641 \u0627\u0644\u0645\u0646\u0634\u0648\u0631" : "Delete post", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
				return unit;
			}
			case 1: {
				final z0.p_2 composer = (z0.p_2) composerArg;
				if ((((Number) changedArg).intValue() & 0x3) == 2 && composer.D()) {
					composer.R();
					return unit;
				}
				w0.w2_2.b(arabic ? "\u0625\u0628\u0644\u0627\u063a" : "Report", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
				return unit;
			}
			case 2: {
				final z0.p_2 composer = (z0.p_2) composerArg;
				if ((((Number) changedArg).intValue() & 0x3) == 2 && composer.D()) {
					composer.R();
					return unit;
				}
				// Builds the outlined chat bubble icon once and caches it.
				Y0.f_2 cachedIcon = E2.F_2.e;
				// E2.F_2.e is a static cache shared by every instance. The path is built only on
				// the first draw, and later draws reuse the stored icon.
				if (cachedIcon == null) {
					// The name is "Outlined.ChatBubbleOutline", with 24 by 24 as both the size and
					// the viewport values.
					final Y0.e_2 builder = new Y0.e_2("Outlined.ChatBubbleOutline", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 0x60);
					int defaultFill = Y0.G_2.a;
					final S0.S_2 fill = new S0.S_2(S0.t_2.b);
					final C.q0 path = new C.q0(3);
					path.j(20.0f, 2.0f);
					path.h(4.0f, 2.0f);
					path.d(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
					path.o(18.0f);
					path.i(4.0f, -4.0f);
					path.g(14.0f);
					path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
					path.h(22.0f, 4.0f);
					path.d(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
					path.a();
					path.j(20.0f, 16.0f);
					path.h(6.0f, 16.0f);
					path.i(-2.0f, 2.0f);
					path.h(4.0f, 4.0f);
					path.g(16.0f);
					path.o(12.0f);
					path.a();
					// The path commands are handed to the builder with the fill, and builder.b()
					// then produces the icon that is stored in the cache.
					Y0.e_2.a(builder, path.i, fill);
					cachedIcon = builder.b();
					E2.F_2.e = cachedIcon;
				}
				// The icon is tinted AppColors.primary when arabic is true and AppColors.muted
				// otherwise, and it is drawn at size 20 on the base modifier.
				final long color = (arabic ? AppColors.primary : AppColors.muted);
				w0.v0_2.a(cachedIcon, null, androidx.compose.foundation.layout.c_2.j(modifier, 20), color, composer, 432, 0);
				return unit;
			}
			case 3: {
				final z0.p_2 composer = (z0.p_2) composerArg;
				if ((((Number) changedArg).intValue() & 0x3) == 2 && composer.D()) {
					composer.R();
					return unit;
				}
				// Kind 3 draws the E.j.A() icon in AppColors.iconTint only when arabic is true.
				// Otherwise it returns having drawn nothing.
				if (arabic) {
					w0.v0_2.a(E.j.A(), null, null, AppColors.iconTint, composer, 3120, 4);
					return unit;
				}
				return unit;
			}
			case 4: {
				final z0.p_2 composer = (z0.p_2) composerArg;
				if ((((Number) changedArg).intValue() & 0x3) == 2 && composer.D()) {
					composer.R();
					return unit;
				}
				final String s;
				if (arabic) {
					// Kinds 4, 5 and 6 follow the same pattern: the escaped string when arabic is
					// true, the English one otherwise, passed to the same text call.
					s = "\u0639\u0646\u0648\u0627\u0646 USDT TRON";
				}
				else {
					s = "USDT TRON address";
				}
				w0.w2_2.b(s, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
				return unit;
			}
			case 5: {
				final z0.p_2 composer = (z0.p_2) composerArg;
				if ((((Number) changedArg).intValue() & 0x3) == 2 && composer.D()) {
					composer.R();
					return unit;
				}
				final String s;
				if (arabic) {
					s = "\u0631\u0642\u0645 \u0627\u0644\u0647\u0627\u062a\u0641 \u0644\u0627\u0633\u062a\u0644\u0627\u0645 \u0627\u0644\u0645\u0628\u0644\u063a \u0627\u0644\u0645\u062d\u0644\u064a";
				}
				else {
					s = "Phone for local payout";
				}
				w0.w2_2.b(s, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
				return unit;
			}
			case 6: {
				final z0.p_2 composer = (z0.p_2) composerArg;
				if ((((Number) changedArg).intValue() & 0x3) == 2 && composer.D()) {
					composer.R();
					return unit;
				}
				final String s;
				if (arabic) {
					s = "TxID \u0627\u0644\u062a\u062d\u0648\u064a\u0644 (\u0627\u062e\u062a\u064a\u0627\u0631\u064a)";
				}
				else {
					s = "Transfer TxID (optional)";
				}
				w0.w2_2.b(s, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
				return unit;
			}
			case 7: {
				final z0.p_2 composer = (z0.p_2) composerArg;
				if ((((Number) changedArg).intValue() & 0x3) == 2 && composer.D()) {
					composer.R();
					return unit;
				}
				// Kind 7 always shows the same escaped label. Only the sixth argument changes with
				// the flag: y1.k_2.b0 when arabic is true, y1.k_2.Y otherwise.
				w0.w2_2.b("\u0627\u0644\u0639\u0631\u0628\u064a\u0629", null, 0L, 0L, null, arabic ? y1.k_2.b0 : y1.k_2.Y, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131038);
				return unit;
			}
			case 8: {
				final z0.p_2 composer = (z0.p_2) composerArg;
				if ((((Number) changedArg).intValue() & 0x3) == 2 && composer.D()) {
					composer.R();
					return unit;
				}
				if (arabic) {
					// Kind 8 draws the E.j.A() icon in AppColors.primary beside kind 7's label
					// only when arabic is true.
					w0.v0_2.a(E.j.A(), null, null, AppColors.primary, composer, 3120, 4);
					return unit;
				}
				return unit;
			}
			case 9: {
				final z0.p_2 composer = (z0.p_2) composerArg;
				if ((((Number) changedArg).intValue() & 0x3) == 2 && composer.D()) {
					composer.R();
					return unit;
				}
				// Kind 9 mirrors kind 7 for "English": b0 goes to the false case and Y to the true
				// case.
				w0.w2_2.b("English", null, 0L, 0L, null, !arabic ? y1.k_2.b0 : y1.k_2.Y, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131038);
				return unit;
			}
			case 10: {
				final z0.p_2 composer = (z0.p_2) composerArg;
				if ((((Number) changedArg).intValue() & 0x3) == 2 && composer.D()) {
					composer.R();
					return unit;
				}
				if (!arabic) {
					// Kind 10 mirrors kind 8 and draws its icon only when arabic is false.
					w0.v0_2.a(E.j.A(), null, null, AppColors.primary, composer, 3120, 4);
					return unit;
				}
				return unit;
			}
			case 11: {
				final z0.p_2 composer = (z0.p_2) composerArg;
				if ((0x3 & ((Number) changedArg).intValue()) == 2 && composer.D()) {
					composer.R();
					return unit;
				}
				final Y0.f_2 icon = E.j.A();
				// The localized string becomes the icon's second argument, where the other icon
				// calls pass null. The tint follows the same primary-or-muted rule as kind 2, at
				// size 28.
				final String localized = LocalizedText.localized("\u062a\u0623\u0643\u064a\u062f", "Confirm", composer);
				final long color = (arabic ? AppColors.primary : AppColors.muted);
				w0.v0_2.a(icon, localized, androidx.compose.foundation.layout.c_2.j(modifier, 28), color, composer, 384, 0);
				return unit;
			}
			case 12: {
				final z0.p_2 composer = (z0.p_2) composerArg;
				if ((3 & ((Number) changedArg).intValue()) == 2 && composer.D()) {
					composer.R();
					return unit;
				}
				String status;
				if (arabic) {
					// Each branch passes its own key to composer.W before picking its status
					// string. Both then share the closing composer.p(false) call.
					composer.W(-1126192629);
					// Here the flag only decides which message is used: "Verifying…" when arabic
					// is true, and "Enter PIN to send" when it is false. Each message is itself a
					// localized pair.
					status = LocalizedText.localized("\u062c\u0627\u0631\u064a \u0627\u0644\u062a\u062d\u0642\u0642\u2026", "Verifying\u2026", composer);
				}
				else {
					composer.W(-1126190794);
					status = LocalizedText.localized("\u0623\u062f\u062e\u0644 PIN \u0644\u0644\u0625\u0631\u0633\u0627\u0644", "Enter PIN to send", composer);
				}
				composer.p(false);
				w0.w2_2.b(status, null, 0L, 0L, null, y1.k_2.c0, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038);
				return unit;
			}
			default: {
				final z0.p_2 composer = (z0.p_2) composerArg;
				if ((3 & ((Number) changedArg).intValue()) == 2 && composer.D()) {
					composer.R();
					return unit;
				}
				// The default branch passes the flag straight to w0.f0_2.a.a.
				w0.f0_2.a.a(arabic, null, composer, 0);
				return unit;
			}
		}
	}
}
