/*
 * Renders small pieces of wallet UI, mostly single localized labels, from one function-object
 * class whose integer index picks the body when it is invoked. Each body casts its three arguments
 * to a scope, a composer and a changed-flags integer. It then either takes the composer.R() path
 * or emits its content through library calls that receive the composer near the end of their
 * argument list. The companion object builds one instance for each index from 0 to 29, and each
 * instance holds nothing but that index.
 */
package app.wallet.ui3

import app.wallet.theme.AppColors

/**
 * Compose content lambdas without captured state, merged into one class.
 * [index] selects the body that [invoke] runs.
 */
class WalletActionLambdas(
    @JvmField val index: Int,
) : (Any?, Any?, Any?) -> Any {
    /**
     * Dispatches on index with a when expression. Indexes 0 to 28 each have their own branch, and
     * every other value, including 29 and any negative or larger number, falls to else. Every
     * branch ends in Unit, which invoke returns as Any. Each branch casts p1, p2 and p3 with as,
     * so a caller passing another type, or null, gets an exception before anything is emitted.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any = when (index) {
        0 -> {
            // Branches 0 to 14, 17 to 23, 27 and 28 expect p1 to be a d0.U_2. Branches 15, 16, 24,
            // 25 and 26 and the else branch expect an e0.b_2. Invoking an instance with the other
            // scope type throws at this cast.
            val scope = p1 as d0.U_2
            val composer = p2 as z0.p_2
            // p3 may be any Number, such as Int or Long; toInt() keeps the low 32 bits, so the
            // flag test sees the same low bits either way.
            val changed = (p3 as Number).toInt()
            // Worked cases: changed 16 gives 16 and 0x11 = 16, so composer.D() is consulted, and
            // if it returns true only composer.R() runs. Changed 17 gives 17 and changed 0 gives
            // 0, so both emit the label without calling D(). The same test opens every branch,
            // including else.
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                // Plain label form: the localized text comes first and the other slots take null,
                // 0L, 0 or false. The composer is followed by 0, 0 and 131070, which every plain
                // label call here repeats.
                w0.w2_2.b(
                    LocalizedText.localized("حفظ", "Save", composer), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                )
            }
            // Unit is the value of the branch on both the R() path and the emitting path.
            Unit
        }
        // Same body as branch 0 with the Cancel label. Branches 3, 7, 9, 18, 20, 21, 22 and 23
        // repeat it exactly, so a change to one Cancel label needs the same edit in the others.
        1 -> {
            val scope = p1 as d0.U_2
            val composer = p2 as z0.p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                w0.w2_2.b(
                    LocalizedText.localized("إلغاء", "Cancel", composer), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                )
            }
            Unit
        }
        // Recover label; branch 17 is identical to this one.
        2 -> {
            val scope = p1 as d0.U_2
            val composer = p2 as z0.p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                w0.w2_2.b(
                    LocalizedText.localized("استرداد", "Recover", composer), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                )
            }
            Unit
        }
        3 -> {
            val scope = p1 as d0.U_2
            val composer = p2 as z0.p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                w0.w2_2.b(
                    LocalizedText.localized("إلغاء", "Cancel", composer), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                )
            }
            Unit
        }
        // Save label, identical to branches 0, 6 and 28.
        4 -> {
            val scope = p1 as d0.U_2
            val composer = p2 as z0.p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                w0.w2_2.b(
                    LocalizedText.localized("حفظ", "Save", composer), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                )
            }
            Unit
        }
        // Later label; no other branch uses it.
        5 -> {
            val scope = p1 as d0.U_2
            val composer = p2 as z0.p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                w0.w2_2.b(
                    LocalizedText.localized("لاحقاً", "Later", composer), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                )
            }
            Unit
        }
        6 -> {
            val scope = p1 as d0.U_2
            val composer = p2 as z0.p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                w0.w2_2.b(
                    LocalizedText.localized("حفظ", "Save", composer), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                )
            }
            Unit
        }
        7 -> {
            val scope = p1 as d0.U_2
            val composer = p2 as z0.p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                w0.w2_2.b(
                    LocalizedText.localized("إلغاء", "Cancel", composer), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                )
            }
            Unit
        }
        8 -> {
            val scope = p1 as d0.U_2
            val composer = p2 as z0.p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                // Unlike the plain labels, a color from S0.K_2.d fills the third slot, and the
                // composer is followed by 384 and 131066 instead of 0 and 131070. In every call
                // here, the trailing integers vary together with which slots are filled.
                w0.w2_2.b(
                    LocalizedText.localized("حذف", "Delete", composer), null, S0.K_2.d(4291176488L), 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066,
                )
            }
            Unit
        }
        9 -> {
            val scope = p1 as d0.U_2
            val composer = p2 as z0.p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                w0.w2_2.b(
                    LocalizedText.localized("إلغاء", "Cancel", composer), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                )
            }
            Unit
        }
        10 -> {
            val scope = p1 as d0.U_2
            val composer = p2 as z0.p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                // Uses the same Arabic word as branch 8 but the English text Remove, with no
                // color.
                w0.w2_2.b(
                    LocalizedText.localized("حذف", "Remove", composer), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                )
            }
            Unit
        }
        11 -> {
            val scope = p1 as d0.U_2
            val composer = p2 as z0.p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                // Branches 11, 13 and 14 pass longer two-word labels but otherwise use the plain
                // call form.
                w0.w2_2.b(
                    LocalizedText.localized("إضافة شبكة", "Add network", composer), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                )
            }
            Unit
        }
        12 -> {
            val scope = p1 as d0.U_2
            val composer = p2 as z0.p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                // Pairs Remove with a different Arabic string than branch 10, so the two Remove
                // labels can read differently in Arabic while matching in English.
                w0.w2_2.b(
                    LocalizedText.localized("إزالة", "Remove", composer), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                )
            }
            Unit
        }
        13 -> {
            val scope = p1 as d0.U_2
            val composer = p2 as z0.p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                w0.w2_2.b(
                    LocalizedText.localized("إضافة رمز مميز", "Add token", composer), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                )
            }
            Unit
        }
        14 -> {
            val scope = p1 as d0.U_2
            val composer = p2 as z0.p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                w0.w2_2.b(
                    LocalizedText.localized("جلب البيانات", "Fetch metadata", composer), null, 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                )
            }
            Unit
        }
        15 -> {
            val scope = p1 as e0.b_2
            val composer = p2 as z0.p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                // The text is computed first because the modifier and weight are also passed,
                // making this one of the call forms that differs from the plain one.
                val text = LocalizedText.localized("نتائج البحث", "Search results", composer)
                val fontWeight = y1.k_2.b0
                // The modifier is a_2.l applied to L0.n_2.a with 0, 4, 0 and 6 and a final 5, and
                // fontWeight goes in the sixth slot. With those two filled, the trailing values
                // become 196656 and 131036.
                w0.w2_2.b(
                    text,
                    androidx.compose.foundation.layout.a_2.l(L0.n_2.a, 0.0f, 4f, 0.0f, 6f, 5),
                    0L, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    196656, 0, 131036,
                )
            }
            Unit
        }
        16 -> {
            val scope = p1 as e0.b_2
            val composer = p2 as z0.p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                val text = LocalizedText.localized("لا نتائج", "No results", composer)
                // AppColors.textSecondary fills the color slot, and a_2.j applies 16f to L0.n_2.a;
                // this set of arguments comes with 432 and 131064.
                val color = AppColors.textSecondary
                w0.w2_2.b(
                    text,
                    androidx.compose.foundation.layout.a_2.j(L0.n_2.a, 0.0f, 16f, 1),
                    color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    432, 0, 131064,
                )
            }
            Unit
        }
        17 -> {
            val scope = p1 as d0.U_2
            val composer = p2 as z0.p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                w0.w2_2.b(
                    LocalizedText.localized("استرداد", "Recover", composer), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                )
            }
            Unit
        }
        18 -> {
            val scope = p1 as d0.U_2
            val composer = p2 as z0.p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                w0.w2_2.b(
                    LocalizedText.localized("إلغاء", "Cancel", composer), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                )
            }
            Unit
        }
        19 -> {
            val scope = p1 as d0.U_2
            val composer = p2 as z0.p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                // Paste is the only single-label branch that sets both a color, AppColors.accent,
                // and a font weight, giving the trailing values 196992 and 131034.
                val text = LocalizedText.localized("لصق", "Paste", composer)
                val fontWeight = y1.k_2.b0
                w0.w2_2.b(
                    text, null, AppColors.accent, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 196992, 0, 131034,
                )
            }
            Unit
        }
        20 -> {
            val scope = p1 as d0.U_2
            val composer = p2 as z0.p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                w0.w2_2.b(
                    LocalizedText.localized("إلغاء", "Cancel", composer), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                )
            }
            Unit
        }
        21 -> {
            val scope = p1 as d0.U_2
            val composer = p2 as z0.p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                w0.w2_2.b(
                    LocalizedText.localized("إلغاء", "Cancel", composer), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                )
            }
            Unit
        }
        22 -> {
            val scope = p1 as d0.U_2
            val composer = p2 as z0.p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                w0.w2_2.b(
                    LocalizedText.localized("إلغاء", "Cancel", composer), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                )
            }
            Unit
        }
        23 -> {
            val scope = p1 as d0.U_2
            val composer = p2 as z0.p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                w0.w2_2.b(
                    LocalizedText.localized("إلغاء", "Cancel", composer), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                )
            }
            Unit
        }
        24 -> {
            val scope = p1 as e0.b_2
            val composer = p2 as z0.p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                // modifier and spacing are shared by the divider call and the title call. spacing
                // is the second float given to a_2.j for the divider and the second value given to
                // a_2.i for the title, so changing it affects both.
                val modifier = L0.n_2.a
                val spacing = 8f
                // w0.G0_2.e receives the spaced modifier, 0.0f and a color from S0.K_2.d before
                // the composer, followed by 390 and 2. It runs before the title call.
                w0.G0_2.e(
                    androidx.compose.foundation.layout.a_2.j(modifier, 0.0f, spacing, 1),
                    0.0f, S0.K_2.d(4293848814L), composer, 390, 2,
                )
                val text = LocalizedText.localized("آخر الحركات", "Recent activity", composer)
                val fontWeight = y1.k_2.c0
                // Font size 16 is converted by app.ui.util.V_2.s and placed in the fourth slot,
                // where the plain labels pass 0L; with fontWeight also set, the trailing values
                // are 199728 and 131028.
                val fontSize = app.ui.util.V_2.s(16)
                w0.w2_2.b(
                    text,
                    androidx.compose.foundation.layout.a_2.i(modifier, 16f, spacing),
                    0L, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    199728, 0, 131028,
                )
            }
            Unit
        }
        25 -> {
            val scope = p1 as e0.b_2
            val composer = p2 as z0.p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                // Inlined box layout holding a progress indicator
                val modifier = androidx.compose.foundation.layout.a_2.h(
                    androidx.compose.foundation.layout.c_2.d(L0.n_2.a, 1.0f),
                    24f,
                )
                // keyHash is read from composer.P before composer.a0() runs, so the comparison
                // further down uses the value from before this node starts.
                val measurePolicy = d0.p_2.e(L0.b_2.b0, false)
                val keyHash = composer.P
                val localMap = composer.m()
                val materialized = L0.a_2.d(modifier, composer)
                val nodeFactory = k1.i_2.b
                // composer.a0() here and composer.p(true) at the end bracket this node. Every call
                // between them belongs to it, so the pair must stay together and in this order.
                composer.a0()
                // When composer.O is true the node comes from nodeFactory through composer.l;
                // otherwise composer.j0() is called instead. The same setup calls follow on both
                // paths.
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.j0()
                }
                // measurePolicy, localMap and materialized are each passed to z0.d_2.V with the
                // k1.i_2 field e, d and c respectively; materialized is handed over last, after
                // the key step.
                z0.d_2.V(measurePolicy, k1.i_2.e, composer)
                z0.d_2.V(localMap, k1.i_2.d, composer)
                val setKeyHash = k1.i_2.f
                // A.u_2.q runs when composer.O is true or when composer.M() differs from keyHash.
                // For example, with O false and M() equal to keyHash, the call is skipped.
                if (composer.O || composer.M() != keyHash) {
                    A.u_2.q(keyHash, composer, keyHash, setKeyHash)
                }
                z0.d_2.V(materialized, k1.i_2.c, composer)
                // The only child is w0.y1_2.a with AppColors.accent and 2.0f, called before
                // composer.p(true) so that it falls inside this node.
                w0.y1_2.a(null, AppColors.accent, 2.0f, 0L, 0, composer, 432, 25)
                composer.p(true)
            }
            Unit
        }
        26 -> {
            val scope = p1 as e0.b_2
            val composer = p2 as z0.p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                val text = LocalizedText.localized(
                    "لا توجد حركات حديثة لهذه العملة",
                    "No recent activity for this asset",
                    composer,
                )
                val color = AppColors.textSecondary
                // Uses font size 13, smaller than the 16 of the Recent activity title, and a_2.i
                // with 16f and 12f on L0.n_2.a. The trailing values 3504 and 131056 go with this
                // set of arguments.
                val fontSize = app.ui.util.V_2.s(13)
                w0.w2_2.b(
                    text,
                    androidx.compose.foundation.layout.a_2.i(L0.n_2.a, 16f, 12f),
                    color, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    3504, 0, 131056,
                )
            }
            Unit
        }
        27 -> {
            val scope = p1 as d0.U_2
            val composer = p2 as z0.p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                // Colored through S0.K_2.d like branch 8, but with a different value. The trailing
                // 384 and 131066 match branch 8's, where the same slots are filled.
                w0.w2_2.b(
                    LocalizedText.localized("حذف المحفظة النشطة فقط", "Delete active wallet only", composer),
                    null, S0.K_2.d(4289724448L), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 384, 0, 131066,
                )
            }
            Unit
        }
        28 -> {
            val scope = p1 as d0.U_2
            val composer = p2 as z0.p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                // Save label, identical to branches 0, 4 and 6.
                w0.w2_2.b(
                    LocalizedText.localized("حفظ", "Save", composer), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                )
            }
            Unit
        }
        else -> {
            // Catches index 29 and every index outside 0 to 28, so an unexpected index renders
            // this body instead of failing at dispatch. It still requires p1 to be an e0.b_2.
            val scope = p1 as e0.b_2
            val composer = p2 as z0.p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.D()) {
                composer.R()
            } else {
                // d0.e_2.a gets only a modifier, c_2.f applied to L0.n_2.a with 24f, and the
                // composer.
                d0.e_2.a(androidx.compose.foundation.layout.c_2.f(L0.n_2.a, 24f), composer)
            }
            Unit
        }
    }

    companion object {
        @JvmField
        val saveButton: WalletActionLambdas = WalletActionLambdas(0)
        @JvmField
        val cancelButton: WalletActionLambdas = WalletActionLambdas(1)
        @JvmField
        val recoverButton: WalletActionLambdas = WalletActionLambdas(2)
        @JvmField
        val cancelButton2: WalletActionLambdas = WalletActionLambdas(3)
        @JvmField
        val saveButton2: WalletActionLambdas = WalletActionLambdas(4)
        @JvmField
        val laterButton: WalletActionLambdas = WalletActionLambdas(5)
        @JvmField
        val saveButton3: WalletActionLambdas = WalletActionLambdas(6)
        @JvmField
        val cancelButton3: WalletActionLambdas = WalletActionLambdas(7)
        /**
         * Index 8 is the colored Delete label, unlike the plain labels around it.
         */
        @JvmField
        val deleteButton: WalletActionLambdas = WalletActionLambdas(8)
        @JvmField
        val cancelButton4: WalletActionLambdas = WalletActionLambdas(9)
        /**
         * removeNetworkButton maps to branch 10 and removeTokenButton to branch 12. Both show
         * Remove in English and differ only in the Arabic string.
         */
        @JvmField
        val removeNetworkButton: WalletActionLambdas = WalletActionLambdas(10)
        @JvmField
        val addNetworkButton: WalletActionLambdas = WalletActionLambdas(11)
        @JvmField
        val removeTokenButton: WalletActionLambdas = WalletActionLambdas(12)
        @JvmField
        val addTokenButton: WalletActionLambdas = WalletActionLambdas(13)
        @JvmField
        val fetchMetadataButton: WalletActionLambdas = WalletActionLambdas(14)
        /**
         * Indexes 15 and 16, like 24 to 26 and 29, need an e0.b_2 scope, unlike the button
         * instances that surround them.
         */
        @JvmField
        val searchResultsTitle: WalletActionLambdas = WalletActionLambdas(15)
        @JvmField
        val noResultsText: WalletActionLambdas = WalletActionLambdas(16)
        @JvmField
        val recoverButton2: WalletActionLambdas = WalletActionLambdas(17)
        @JvmField
        val cancelButton5: WalletActionLambdas = WalletActionLambdas(18)
        @JvmField
        val pasteButton: WalletActionLambdas = WalletActionLambdas(19)
        @JvmField
        val cancelButton6: WalletActionLambdas = WalletActionLambdas(20)
        @JvmField
        val cancelButton7: WalletActionLambdas = WalletActionLambdas(21)
        @JvmField
        val cancelButton8: WalletActionLambdas = WalletActionLambdas(22)
        @JvmField
        val cancelButton9: WalletActionLambdas = WalletActionLambdas(23)
        /** Divider followed by the "Recent activity" title. */
        @JvmField
        val recentActivityTitle: WalletActionLambdas = WalletActionLambdas(24)
        /** Progress indicator shown while recent activity loads. */
        @JvmField
        val recentActivityHeader: WalletActionLambdas = WalletActionLambdas(25)
        @JvmField
        val noRecentActivityText: WalletActionLambdas = WalletActionLambdas(26)
        /**
         * Index 27 uses its own S0.K_2.d color, which differs from the one used by deleteButton.
         */
        @JvmField
        val deleteActiveWalletButton: WalletActionLambdas = WalletActionLambdas(27)
        /**
         * saveButton4 renders the same label as saveButton, saveButton2 and saveButton3.
         */
        @JvmField
        val saveButton4: WalletActionLambdas = WalletActionLambdas(28)
        /** Bottom spacer item. */
        @JvmField
        val spacerItem: WalletActionLambdas = WalletActionLambdas(29)
    }
}
