/*
 * Draws one of three list items per instance, fixed by kind, through the n5.f_2 method a. Each
 * branch casts scope, composer and dirty, may only call composer.R(), and otherwise emits nested
 * nodes with one repeated sequence on composer: read P and m(), call a0(), call l(nodeFactory) or
 * j0(), set values with z0.d_2.V, and later close with p(true). payload is the only state besides
 * kind: an n5.a_2 given to androidx.compose.foundation.a_2.f by kinds 0 and 1, and a List whose
 * size fills the footer text for any other kind.
 */
package app.wallet.ui3

import androidx.compose.foundation.layout.c_2
import app.wallet.theme.WalletColors

/**
 * Content of three list items, selected by [kind]: a clickable "Manage coins" row, a swap-fee
 * notice card and a footer with the number of search matches.
 */
class SwapInfoItemContent(
    val payload: Any?,
    val kind: Int,
) : n5.f_2 {
    /**
     * Always returns Unit. Any kind other than 0 or 1, negative values included, falls to the
     * footer branch and needs a List payload.
     */
    override fun a(scope: Any?, composer: Any?, dirty: Any?): Any {
        when (kind) {
            0 -> {
                val itemScope = scope as e0.b_2
                val composer = composer as z0.p_2
                val dirty = (dirty as Number).toInt()
                // dirty and 0x11 is compared with 16, so bit 0x10 must be set and bit 0x01 clear:
                // dirty 16 or 18 masks to 16, while 17 masks to 17 and always draws. Even at 16,
                // composer.D() must also return true before only composer.R() is called.
                if ((dirty and 0x11 == 16) && composer.D()) {
                    composer.R()
                } else {
                    // Clickable bordered row: icon in a round badge followed by the label
                    d0.e_2.a(c_2.f(L0.n_2.a, 8f), composer)
                    // The same j0.e_2.b(16f) value appears twice, once wrapped by E2.F_2.h and
                    // once passed to a.a_2.t with width 1f and WalletColors.Border; change both
                    // together so they stay matched.
                    val passThrough = a.a_2.t(
                        E2.F_2.h(c_2.d(L0.n_2.a, 1f), j0.e_2.b(16f)),
                        1f,
                        WalletColors.Border, j0.e_2.b(16f),
                    )
                    // payload is cast only here, after the leading d0.e_2.a call has already run,
                    // so a payload that is not an n5.a_2 throws ClassCastException partway through
                    // the item.
                    val passThrough2 = androidx.compose.foundation.a_2.f(
                        7,
                        passThrough,
                        null,
                        payload as n5.a_2,
                        false,
                    )
                    val tipPadded = androidx.compose.foundation.layout.a_2.j(passThrough2, 0f, 14f, 1)
                    val rowPolicy = d0.S_2.a(
                        d0.l_2.d, L0.b_2.h0, composer, 54,
                    )
                    // keyHash and locals are read before a0() opens the node and are written into
                    // it afterwards; this block, down to the z0.d_2.V call with materialized,
                    // repeats unchanged for every nested node in this class.
                    val keyHash = composer.P
                    val locals = composer.m()
                    val materialized = L0.a_2.d(tipPadded, composer)
                    val nodeFactory = k1.i_2.b
                    // Each a0() here is matched by a later composer.p(true): this row closes last,
                    // after the badge box opened below has closed, so adding or removing a node
                    // means keeping those pairs balanced.
                    composer.a0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    // Values go in as rowPolicy under k1.i_2.e and locals under k1.i_2.d, then
                    // comes the keyHash step, then materialized under k1.i_2.c.
                    z0.d_2.V(rowPolicy, k1.i_2.e, composer)
                    z0.d_2.V(locals, k1.i_2.d, composer)
                    // A.u_2.q runs when composer.O is true or composer.M() differs from keyHash,
                    // and is skipped when neither holds.
                    if (composer.O || composer.M() != keyHash) {
                        A.u_2.q(keyHash, composer, keyHash, k1.i_2.f)
                    }
                    z0.d_2.V(materialized, k1.i_2.c, composer)
                    // Badge modifier: a 22f c_2.j size, shaped through E2.F_2.h with j0.e_2.a,
                    // then given WalletColors.IconBackground.
                    val alignedRow2 = androidx.compose.foundation.a_2.b(
                        E2.F_2.h(
                            c_2.j(L0.n_2.a, 22f),
                            j0.e_2.a,
                        ),
                        WalletColors.IconBackground,
                        S0.K_2.a_3,
                    )
                    val boxPolicy = d0.p_2.e(
                        L0.b_2.b0, false,
                    )
                    val keyHash2 = composer.P
                    val locals2 = composer.m()
                    val materialized2 = L0.a_2.d(alignedRow2, composer)
                    // Opens the badge as a child of the row, reusing the row's nodeFactory.
                    composer.a0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    z0.d_2.V(boxPolicy, k1.i_2.e, composer)
                    z0.d_2.V(locals2, k1.i_2.d, composer)
                    if (composer.O || composer.M() != keyHash2) {
                        A.u_2.q(keyHash2, composer, keyHash2, k1.i_2.f)
                    }
                    z0.d_2.V(materialized2, k1.i_2.c, composer)
                    // The icon from t7.d_2.A() gets a 14f c_2.j size, smaller than the 22f badge
                    // around it.
                    w0.v0_2.a(
                        t7.d_2.A(),
                        null,
                        c_2.j(L0.n_2.a, 14f), WalletColors.TextPrimary, composer, 3504, 0,
                    )
                    // Closes the badge, so the spacer and label that follow are children of the
                    // row rather than of the badge.
                    composer.p(true)
                    d0.e_2.a(c_2.n(L0.n_2.a, 8f), composer)
                    w0.w2_2.b(
                        LocalizedText.pick(
                            "إدارة العملات",
                            "Manage coins",
                            composer,
                        ),
                        null, 0L, 0L, null, y1.k_2.b0, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038,
                    )
                    // Closes the row opened first in this branch, balancing the first a0().
                    composer.p(true)
                }
                return Unit
            }

            1 -> {
                val itemScope = scope as e0.b_2
                val composer = composer as z0.p_2
                val dirty = (dirty as Number).toInt()
                if ((dirty and 0x11 == 16) && composer.D()) {
                    composer.R()
                } else {
                    // Clickable bordered card: accent bar, icon badge and two lines of text
                    d0.e_2.a(c_2.f(L0.n_2.a, 14f), composer)
                    val outer = a.a_2.t(
                        E2.F_2.h(c_2.d(L0.n_2.a, 1f), j0.e_2.b(18f)),
                        1f,
                        WalletColors.Border, j0.e_2.b(18f),
                    )
                    // Unlike kind 0, outer also receives WalletColors.CardBackground through
                    // androidx.compose.foundation.a_2.b before payload is cast and attached; the
                    // same cast failure as in kind 0 applies.
                    val outer2 = androidx.compose.foundation.a_2.f(
                        7,
                        androidx.compose.foundation.a_2.b(outer, WalletColors.CardBackground, S0.K_2.a_3),
                        null,
                        payload as n5.a_2,
                        false,
                    )
                    val noticePadded = androidx.compose.foundation.layout.a_2.i(outer2, 12f, 12f)
                    // rowPolicy takes d0.l_2.a and 48 here, whereas kind 0's row takes d0.l_2.d
                    // and 54; code copied between the branches must keep these apart.
                    val rowPolicy = d0.S_2.a(
                        d0.l_2.a,
                        L0.b_2.h0,
                        composer,
                        48,
                    )
                    val keyHash = composer.P
                    val locals = composer.m()
                    val materialized = L0.a_2.d(noticePadded, composer)
                    val nodeFactory = k1.i_2.b
                    composer.a0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    z0.d_2.V(
                        rowPolicy, k1.i_2.e,
                        composer,
                    )
                    z0.d_2.V(locals, k1.i_2.d, composer)
                    if (composer.O || composer.M() != keyHash) {
                        A.u_2.q(keyHash, composer, keyHash, k1.i_2.f)
                    }
                    z0.d_2.V(materialized, k1.i_2.c, composer)
                    // Accent bar: c_2.n 3f and c_2.f 36f sizes, E2.F_2.h with j0.e_2.b(2f), and
                    // WalletColors.Border. It is emitted by one d0.p_2.a call with no a0()/p(true)
                    // pair of its own.
                    d0.p_2.a(
                        androidx.compose.foundation.a_2.b(
                            E2.F_2.h(
                                c_2.f(
                                    c_2.n(L0.n_2.a, 3f),
                                    36f,
                                ),
                                j0.e_2.b(2f),
                            ),
                            WalletColors.Border,
                            S0.K_2.a_3,
                        ),
                        composer,
                        0,
                    )
                    d0.e_2.a(c_2.n(L0.n_2.a, 10f), composer)
                    // Icon box: a 40f c_2.j size, E2.F_2.h with j0.e_2.b(12f), and a colour built
                    // by S0.t_2.b(0.28f, WalletColors.Accent).
                    val iconBox = androidx.compose.foundation.a_2.b(
                        E2.F_2.h(
                            c_2.j(L0.n_2.a, 40f),
                            j0.e_2.b(12f),
                        ),
                        S0.t_2.b(0.28f, WalletColors.Accent),
                        S0.K_2.a_3,
                    )
                    val boxPolicy = d0.p_2.e(
                        L0.b_2.b0, false,
                    )
                    val keyHash2 = composer.P
                    val locals2 = composer.m()
                    val materialized2 = L0.a_2.d(iconBox, composer)
                    composer.a0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    z0.d_2.V(boxPolicy, k1.i_2.e, composer)
                    z0.d_2.V(locals2, k1.i_2.d, composer)
                    if (composer.O || composer.M() != keyHash2) {
                        A.u_2.q(keyHash2, composer, keyHash2, k1.i_2.f)
                    }
                    z0.d_2.V(materialized2, k1.i_2.c, composer)
                    w0.v0_2.a(
                        app.ui.util.V_2.o(),
                        null,
                        c_2.j(L0.n_2.a, 22f), WalletColors.TextPrimary, composer, 3504, 0,
                    )
                    // Closes the icon box before the 12f spacer, which therefore sits in the row
                    // between the box and the text column.
                    composer.p(true)
                    d0.e_2.a(c_2.n(L0.n_2.a, 12f), composer)
                    val textColumn = d0.U_2.b(
                        1f,
                    )
                    val columnPolicy = d0.t_2.a(
                        d0.l_2.c,
                        L0.b_2.j0,
                        composer,
                        0,
                    )
                    val keyHash3 = composer.P
                    val locals3 = composer.m()
                    val materialized3 = L0.a_2.d(textColumn, composer)
                    composer.a0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    z0.d_2.V(columnPolicy, k1.i_2.e, composer)
                    z0.d_2.V(locals3, k1.i_2.d, composer)
                    if (composer.O || composer.M() != keyHash3) {
                        A.u_2.q(keyHash3, composer, keyHash3, k1.i_2.f)
                    }
                    z0.d_2.V(materialized3, k1.i_2.c, composer)
                    // The two lines differ in colour (TextPrimary, then TextSecondary), in
                    // app.ui.util.V_2.s size (13, then 12) and in y1.k_2.c0, which only the first
                    // passes.
                    w0.w2_2.b(
                        LocalizedText.pick(
                            "رسوم تبديل \u0660\u066a على العملات المستقرة",
                            "0% swap fees on selected stables",
                            composer,
                        ),
                        null, WalletColors.TextPrimary, app.ui.util.V_2.s(13), null, y1.k_2.c0,
                        null, 0L, null, null, 0L, 2, false, 2, 0,
                        null, null, composer, 200064, 3120, 120786,
                    )
                    w0.w2_2.b(
                        LocalizedText.pick(
                            "ينطبق على التبديل ضمن نفس الشبكة فقط",
                            "Applicable to same-chain swaps only",
                            composer,
                        ),
                        null, WalletColors.TextSecondary, app.ui.util.V_2.s(12), null, null, null, 0L, null, null,
                        0L, 2, false, 2, 0, null, null, composer, 3456, 3120, 120818,
                    )
                    // The first p(true) closes the text column and the second closes the row. With
                    // the icon box closed earlier, three a0() calls meet three p(true) calls.
                    composer.p(true)
                    composer.p(true)
                }
                return Unit
            }

            else -> {
                val itemScope = scope as e0.b_2
                val composer = composer as z0.p_2
                val dirty = (dirty as Number).toInt()
                if ((dirty and 0x11 == 16) && composer.D()) {
                    composer.R()
                } else {
                    // Footer text with the number of matching entries
                    val list = payload as List<*>
                    // This branch opens no node of its own and makes a single w0.w2_2.b call. The
                    // English text is built by concatenation, so a list of 25 gives "Refine search
                    // (25 matches)" and an empty list gives "Refine search (0 matches)".
                    w0.w2_2.b(
                        LocalizedText.pick(
                            t.r_2.c(
                                "ضيّق البحث لإظهار المزيد (",
                                list.size,
                                ")",
                            ),
                            "Refine search (" + list.size + " matches)",
                            composer,
                        ),
                        androidx.compose.foundation.layout.a_2.j(L0.n_2.a, 0f, 8f, 1),
                        WalletColors.TextSecondary,
                        app.ui.util.V_2.s(12),
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        3504,
                        0,
                        131056,
                    )
                }
                return Unit
            }
        }
    }
}
