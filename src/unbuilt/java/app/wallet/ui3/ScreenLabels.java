/*
 * Draws one fixed piece of UI, either a text label or an icon, for the index each instance holds.
 * Instances act as two-argument functions: invoke casts the first argument to the composer type
 * z0.p_2 and the second to a Number of change flags, then runs the case for its index. Every case
 * first runs the same skip test and calls composer.R() in place of drawing when it passes.
 * Otherwise text cases call w0.w2_2.b and icon cases call w0.v0_2.a, except index 26, which draws
 * nothing. Every path returns a5.p_2.a.
 */
package app.wallet.ui3;

import theme.AppColors;

// Composable bodies for labels and icons, picked by index.
public final class ScreenLabels implements n5.e_2 {
   /**
    * Chooses the case in invoke and is fixed at construction. Values 0 to 28 have their own case.
    * Any other value, negative ones included, takes the default branch, so 29 and 100 both draw
    * the E.j.z() icon.
    */
   public final int index;
   /**
    * Shared instances, one for each index from 0 to 29 in declaration order. What a constant draws
    * depends only on its index, so the case comments below name the constant that holds each
    * index.
    */
   public static final ScreenLabels SYMBOL = new ScreenLabels(0);
   public static final ScreenLabels DECIMALS = new ScreenLabels(1);
   public static final ScreenLabels CHAIN_ID_FIELD = new ScreenLabels(2);
   public static final ScreenLabels NETWORK_NAME = new ScreenLabels(3);
   public static final ScreenLabels RPC_URL = new ScreenLabels(4);
   public static final ScreenLabels CHAIN_ID = new ScreenLabels(5);
   public static final ScreenLabels CURRENCY_SYMBOL = new ScreenLabels(6);
   public static final ScreenLabels EXPLORER = new ScreenLabels(7);
   public static final ScreenLabels NETWORK_TITLE = new ScreenLabels(8);
   public static final ScreenLabels NETWORK = new ScreenLabels(9);
   public static final ScreenLabels CONTRACT_ADDRESS = new ScreenLabels(10);
   public static final ScreenLabels CREATE_WALLET = new ScreenLabels(11);
   public static final ScreenLabels RECOVER_WALLET_ICON = new ScreenLabels(12);
   public static final ScreenLabels RECOVER_WALLET = new ScreenLabels(13);
   public static final ScreenLabels ADD_CIRCLE_ICON = new ScreenLabels(14);
   public static final ScreenLabels RECOVER_WALLET_ALT = new ScreenLabels(15);
   public static final ScreenLabels WATCH_ADDRESS_FIELD = new ScreenLabels(16);
   public static final ScreenLabels ACCOUNT_FIELD = new ScreenLabels(17);
   public static final ScreenLabels RECOVER_FROM_DRIVE = new ScreenLabels(18);
   public static final ScreenLabels ACCOUNT_TITLE = new ScreenLabels(19);
   public static final ScreenLabels SEARCH_COIN = new ScreenLabels(20);
   public static final ScreenLabels RECOVERY_PHRASE = new ScreenLabels(21);
   public static final ScreenLabels PASTE = new ScreenLabels(22);
   public static final ScreenLabels RENAME = new ScreenLabels(23);
   public static final ScreenLabels WALLET_NAME = new ScreenLabels(24);
   public static final ScreenLabels EMPTY_LABEL = new ScreenLabels(25);
   public static final ScreenLabels ENTER_PIN_DELETE = new ScreenLabels(26);
   public static final ScreenLabels PIN_PROMPT = new ScreenLabels(27);
   public static final ScreenLabels ENTER_PIN = new ScreenLabels(28);
   public static final ScreenLabels TITLE_LABEL = new ScreenLabels(29);

   /**
    * Public and without a range check, so any int is accepted.
    */
   public ScreenLabels(int index) {
      this.index = index;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      a5.p_2 unit = a5.p_2.a;
      // Every branch casts composerArg to z0.p_2 and changedArg to Number before anything else. A
      // composer of another type throws ClassCastException, and a null changedArg throws
      // NullPointerException at intValue.
      switch (this.index) {
         // Index 0 (SYMBOL): the localized Symbol label, passing 0 after the composer where the
         // unlocalized labels pass 6.
         case 0: {
            z0.p_2 composer = (z0.p_2) composerArg;
            // skip when nothing changed and the composer allows skipping
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
               // composer.D() is consulted only when the low two flag bits equal 2. With flags 6
               // (binary 110) the bits are 2, so D() decides whether to skip. With flags 7 the
               // bits are 3, so the label is always drawn.
               composer.R();
            } else {
               w0.w2_2.b(LocalizedText.localized("الرمز", "Symbol", composer), null, 0L, 0L, null, null, null,
                     0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            }
            return unit;
         }
         // Index 1 (DECIMALS): the literal Decimals, passed without LocalizedText.localized, so
         // the text is the same in every language. Indices 4 and 5 follow the same pattern.
         case 1: {
            z0.p_2 composer = (z0.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
               composer.R();
            } else {
               w0.w2_2.b("Decimals", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                     null, composer, 6, 0, 131070);
            }
            return unit;
         }
         // Index 2 (CHAIN_ID_FIELD): the E.j.z() icon, with 0L where the other icons pass an
         // AppColors value. Indices 8 and 28 and the default branch make the identical call.
         case 2: {
            z0.p_2 composer = (z0.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
               composer.R();
            } else {
               w0.v0_2.a(E.j.z(), null, null, 0L, composer, 48, 12);
            }
            return unit;
         }
         // Index 3 (NETWORK_NAME): the localized Network name label.
         case 3: {
            z0.p_2 composer = (z0.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
               composer.R();
            } else {
               w0.w2_2.b(LocalizedText.localized("اسم الشبكة", "Network name", composer), null, 0L, 0L, null,
                     null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            }
            return unit;
         }
         // Index 4 (RPC_URL): the literal RPC URL, not localized.
         case 4: {
            z0.p_2 composer = (z0.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
               composer.R();
            } else {
               w0.w2_2.b("RPC URL", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                     null, composer, 6, 0, 131070);
            }
            return unit;
         }
         // Index 5 (CHAIN_ID): the literal Chain ID, not localized.
         case 5: {
            z0.p_2 composer = (z0.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
               composer.R();
            } else {
               w0.w2_2.b("Chain ID", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                     null, composer, 6, 0, 131070);
            }
            return unit;
         }
         // Index 6 (CURRENCY_SYMBOL): the localized Currency symbol label.
         case 6: {
            z0.p_2 composer = (z0.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
               composer.R();
            } else {
               w0.w2_2.b(LocalizedText.localized("رمز العملة", "Currency symbol", composer), null, 0L, 0L, null,
                     null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            }
            return unit;
         }
         // Index 7 (EXPLORER): the localized label that marks the explorer field as optional.
         case 7: {
            z0.p_2 composer = (z0.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
               composer.R();
            } else {
               w0.w2_2.b(LocalizedText.localized("المستكشف (اختياري)", "Explorer (optional)", composer), null,
                     0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                     131070);
            }
            return unit;
         }
         // Index 8 (NETWORK_TITLE): the same E.j.z() icon call as index 2.
         case 8: {
            z0.p_2 composer = (z0.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
               composer.R();
            } else {
               w0.v0_2.a(E.j.z(), null, null, 0L, composer, 48, 12);
            }
            return unit;
         }
         // Index 9 (NETWORK): the localized Network label.
         case 9: {
            z0.p_2 composer = (z0.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
               composer.R();
            } else {
               w0.w2_2.b(LocalizedText.localized("الشبكة", "Network", composer), null, 0L, 0L, null, null, null,
                     0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            }
            return unit;
         }
         // Index 10 (CONTRACT_ADDRESS): the localized contract or mint address label.
         case 10: {
            z0.p_2 composer = (z0.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
               composer.R();
            } else {
               w0.w2_2.b(LocalizedText.localized("عنوان العقد / Mint", "Contract / mint address", composer), null,
                     0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                     131070);
            }
            return unit;
         }
         // Index 11 (CREATE_WALLET): the Create wallet label, with y1.k_2.Z as the sixth argument
         // and 196608 and 131038 in place of 0 and 131070. Indices 15, 17 and 19 use the same
         // pattern.
         case 11: {
            z0.p_2 composer = (z0.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
               composer.R();
            } else {
               w0.w2_2.b(LocalizedText.localized("إنشاء محفظة", "Create wallet", composer), null, 0L, 0L, null,
                     y1.k_2.Z, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038);
            }
            return unit;
         }
         // Index 12 (RECOVER_WALLET_ICON): the A.f_2.F() icon, the only icon here colored
         // AppColors.MUTED.
         case 12: {
            z0.p_2 composer = (z0.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
               composer.R();
            } else {
               w0.v0_2.a(A.f_2.F(), null, null, AppColors.MUTED, composer, 3120, 4);
            }
            return unit;
         }
         // Index 13 (RECOVER_WALLET): the Recover wallet label with y1.k_2.c0, where index 15
         // draws the same text with y1.k_2.Z. Index 27 also uses c0.
         case 13: {
            z0.p_2 composer = (z0.p_2) composerArg;
            if ((3 & ((Number) changedArg).intValue()) == 2 && composer.D()) {
               composer.R();
            } else {
               w0.w2_2.b(LocalizedText.localized("استرداد محفظة", "Recover wallet", composer), null, 0L, 0L, null,
                     y1.k_2.c0, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038);
            }
            return unit;
         }
         // Index 14 (ADD_CIRCLE_ICON): a custom vector named Outlined.AddCircleOutline, colored
         // AppColors.PRIMARY.
         case 14: {
            z0.p_2 composer = (z0.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
               composer.R();
            } else {
               // the outlined add-circle icon is built once and cached
               Y0.f_2 icon = E.j.f;
               // Null until it is first built. The result is then stored in the static E.j.f, so
               // later compositions reuse the same object instead of rebuilding the paths.
               if (icon == null) {
                  Y0.e_2 builder = new Y0.e_2("Outlined.AddCircleOutline", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0,
                        false, 96);
                  int vectorDefault = Y0.G_2.a;
                  S0.S_2 fill = new S0.S_2(S0.t_2.b);
                  // The path calls fall into three groups, each ended by path.a(). The resulting
                  // path.i is added to the builder with the fill object before builder.b()
                  // produces the icon.
                  C.q0 path = new C.q0(3);
                  path.j(13.0F, 7.0F);
                  path.g(-2.0F);
                  path.o(4.0F);
                  path.h(7.0F, 11.0F);
                  path.o(2.0F);
                  path.g(4.0F);
                  path.o(4.0F);
                  path.g(2.0F);
                  path.o(-4.0F);
                  path.g(4.0F);
                  path.o(-2.0F);
                  path.g(-4.0F);
                  path.h(13.0F, 7.0F);
                  path.a();
                  path.j(12.0F, 2.0F);
                  path.c(6.48F, 2.0F, 2.0F, 6.48F, 2.0F, 12.0F);
                  path.l(4.48F, 10.0F, 10.0F, 10.0F);
                  path.l(10.0F, -4.48F, 10.0F, -10.0F);
                  path.k(17.52F, 2.0F, 12.0F, 2.0F);
                  path.a();
                  path.j(12.0F, 20.0F);
                  path.d(-4.41F, 0.0F, -8.0F, -3.59F, -8.0F, -8.0F);
                  path.l(3.59F, -8.0F, 8.0F, -8.0F);
                  path.l(8.0F, 3.59F, 8.0F, 8.0F);
                  path.l(-3.59F, 8.0F, -8.0F, 8.0F);
                  path.a();
                  Y0.e_2.a(builder, path.i, fill);
                  icon = builder.b();
                  E.j.f = icon;
               }
               w0.v0_2.a(icon, null, null, AppColors.PRIMARY, composer, 3120, 4);
            }
            return unit;
         }
         // Index 15 (RECOVER_WALLET_ALT): the Recover wallet label again, this time with y1.k_2.Z
         // as in index 11.
         case 15: {
            z0.p_2 composer = (z0.p_2) composerArg;
            if ((3 & ((Number) changedArg).intValue()) == 2 && composer.D()) {
               composer.R();
            } else {
               w0.w2_2.b(LocalizedText.localized("استرداد محفظة", "Recover wallet", composer), null, 0L, 0L, null,
                     y1.k_2.Z, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038);
            }
            return unit;
         }
         // Index 16 (WATCH_ADDRESS_FIELD): the F2.w_2.r() icon in AppColors.PRIMARY. Index 20
         // draws the identical icon.
         case 16: {
            z0.p_2 composer = (z0.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
               composer.R();
            } else {
               w0.v0_2.a(F2.w_2.r(), null, null, AppColors.PRIMARY, composer, 3120, 4);
            }
            return unit;
         }
         // Index 17 (ACCOUNT_FIELD): the Watch address label, styled like index 11.
         case 17: {
            z0.p_2 composer = (z0.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
               composer.R();
            } else {
               w0.w2_2.b(LocalizedText.localized("عنوان مشاهدة", "Watch address", composer), null, 0L, 0L, null,
                     y1.k_2.Z, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038);
            }
            return unit;
         }
         // Index 18 (RECOVER_FROM_DRIVE): the t7.d_2.L() icon in AppColors.PRIMARY.
         case 18: {
            z0.p_2 composer = (z0.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
               composer.R();
            } else {
               w0.v0_2.a(t7.d_2.L(), null, null, AppColors.PRIMARY, composer, 3120, 4);
            }
            return unit;
         }
         // Index 19 (ACCOUNT_TITLE): the Recover from Google Drive label, styled like index 11.
         case 19: {
            z0.p_2 composer = (z0.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
               composer.R();
            } else {
               w0.w2_2.b(LocalizedText.localized("استرداد من Google Drive", "Recover from Google Drive", composer),
                     null, 0L, 0L, null, y1.k_2.Z, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                     196608, 0, 131038);
            }
            return unit;
         }
         // Index 20 (SEARCH_COIN): the same F2.w_2.r() icon as index 16.
         case 20: {
            z0.p_2 composer = (z0.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
               composer.R();
            } else {
               w0.v0_2.a(F2.w_2.r(), null, null, AppColors.PRIMARY, composer, 3120, 4);
            }
            return unit;
         }
         // Index 21 (RECOVERY_PHRASE): the Search for a coin label. It is the only label that
         // passes a color, AppColors.MUTED, as the third argument, with 384 and 131066 in place of
         // 0 and 131070.
         case 21: {
            z0.p_2 composer = (z0.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
               composer.R();
            } else {
               w0.w2_2.b(LocalizedText.localized("ابحث عن عملة", "Search for a coin", composer), null,
                     AppColors.MUTED, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                     composer, 384, 0, 131066);
            }
            return unit;
         }
         // Index 22 (PASTE): the label asking for a 12-word recovery phrase. The word count is
         // fixed text and is not checked here.
         case 22: {
            z0.p_2 composer = (z0.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
               composer.R();
            } else {
               w0.w2_2.b(LocalizedText.localized("عبارة الاسترداد (12 كلمة)", "Recovery phrase (12 words)",
                     composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                     composer, 0, 0, 131070);
            }
            return unit;
         }
         // Index 23 (RENAME): the c1.c_2.Q() icon in AppColors.PRIMARY. It is the only icon given
         // a second argument, the localized word Paste, where the others pass null.
         case 23: {
            z0.p_2 composer = (z0.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
               composer.R();
            } else {
               w0.v0_2.a(c1.c_2.Q(), LocalizedText.localized("لصق", "Paste", composer), null, AppColors.PRIMARY,
                     composer, 3072, 4);
            }
            return unit;
         }
         // Index 24 (WALLET_NAME): the localized Rename label.
         case 24: {
            z0.p_2 composer = (z0.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
               composer.R();
            } else {
               w0.w2_2.b(LocalizedText.localized("إعادة التسمية", "Rename", composer), null, 0L, 0L, null, null,
                     null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            }
            return unit;
         }
         // Index 25 (EMPTY_LABEL): the localized Wallet name label.
         case 25: {
            z0.p_2 composer = (z0.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
               composer.R();
            } else {
               w0.w2_2.b(LocalizedText.localized("اسم المحفظة", "Wallet name", composer), null, 0L, 0L, null,
                     null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            }
            return unit;
         }
         // Index 26 (ENTER_PIN_DELETE) has no else branch. It calls composer.R() when the skip
         // test passes and otherwise returns without drawing anything.
         case 26: {
            z0.p_2 composer = (z0.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
               composer.R();
            }
            return unit;
         }
         // Index 27 (PIN_PROMPT): the Enter PIN to delete wallet label, with y1.k_2.c0 as in index
         // 13.
         case 27: {
            z0.p_2 composer = (z0.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
               composer.R();
            } else {
               w0.w2_2.b(LocalizedText.localized("أدخل PIN لحذف المحفظة", "Enter PIN to delete wallet", composer),
                     null, 0L, 0L, null, y1.k_2.c0, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                     196608, 0, 131038);
            }
            return unit;
         }
         // Index 28 (ENTER_PIN): the same E.j.z() icon call as index 2.
         case 28: {
            z0.p_2 composer = (z0.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
               composer.R();
            } else {
               w0.v0_2.a(E.j.z(), null, null, 0L, composer, 48, 12);
            }
            return unit;
         }
         // Reached by index 29 (TITLE_LABEL) and by any value outside 0 to 28. It draws the same
         // E.j.z() icon as index 2.
         default: {
            z0.p_2 composer = (z0.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
               composer.R();
            } else {
               w0.v0_2.a(E.j.z(), null, null, 0L, composer, 48, 12);
            }
            return unit;
         }
      }
   }
}
