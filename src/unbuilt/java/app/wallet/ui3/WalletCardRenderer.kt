/*
 * Supplies three composable bodies, one per constructor, selected by mode. Mode 0 draws a
 * full-width load-more button only while the UI state reports more community entries. Mode 1 draws
 * a show item and a hide item, each with a click handler remembered per view model. Mode 2 draws a
 * padded column with a title and smaller body text. The untyped source and stateRef fields hold
 * the view model and state, or the title and body strings, and a() casts them back according to
 * mode.
 */
package app.wallet.ui3

import androidx.compose.runtime.MutableState
import app.wallet.theme.ColorTokens

class WalletCardRenderer private constructor(
    val source: Any?,
    val stateRef: Any?,
    val highlighted: Boolean,
    val mode: Int
) : n5.f_2 {
    constructor(vm: WalletViewModel, state: MutableState<WalletUiState>, isDark: Boolean)
        : this(source = vm, stateRef = state, highlighted = isDark, mode = 0)

    /**
     * Takes the same three values as the constructor above, and only the parameter order differs;
     * that order is what selects mode 1 instead of mode 0.
     */
    constructor(vm: WalletViewModel, isDark: Boolean, state: MutableState<WalletUiState>)
        : this(source = vm, stateRef = state, highlighted = isDark, mode = 1)

    /**
     * The title goes into source and the body into stateRef; the mode 2 branch casts both back to
     * String.
     */
    constructor(isDark: Boolean, title: String, body: String)
        : this(source = title, stateRef = body, highlighted = isDark, mode = 2)

    /**
     * In every mode, o1 must be the composer and o2 a Number holding change bits; other types fail
     * the casts.
     */
    override fun a(o: Any?, o1: Any?, o2: Any?): Any {
        when (mode) {
            0 -> {
                val composer = o1 as z0.p_2
                val changed = (o2 as Number).toInt()
                @Suppress("UNCHECKED_CAST")
                val state = stateRef as MutableState<WalletUiState>
                // Skip when nothing changed
                if ((changed and 0x11) == 16 && composer.D()) {
                    composer.R()
                } else if (state.value.communityHasMore) {
                    composer.W(-1816181070)
                    val vm = source as WalletViewModel
                    val vmChanged = composer.h(vm)
                    // Remembered click handler, recreated when the view model changes
                    var remembered = composer.M()
                    // The handler is rebuilt when the view model changed or the slot still holds
                    // the z0.m_2.a sentinel, and g0 stores it for later passes.
                    if (vmChanged || remembered === z0.m_2.a) {
                        remembered = WalletViewModelActions(vm, 0)
                        composer.g0(remembered)
                    }
                    val onLoadMore = remembered as n5.a_2
                    // Each W call with a fixed key is matched by p(false) once the remembered
                    // handler has been read, and this pairing repeats in mode 1.
                    composer.p(false)
                    w0.G0_2.i(
                        onLoadMore,
                        androidx.compose.foundation.layout.a_2.j(
                            androidx.compose.foundation.layout.c_2.d(L0.n_2.a, 1.0f), 16f, 0.0f, 2
                        ),
                        false, null, null, null, null, null, null,
                        H0.h_2.b(-1255496205, LoadMoreButtonContent(highlighted), composer),
                        composer, 805306416, 508
                    )
                }
                return kotlin.Unit
            }
            1 -> {
                val composer = o1 as z0.p_2
                val changed = (o2 as Number).toInt()
                // Same change test as mode 0: changed 0x10 masks to 16 and may be skipped, while
                // 0x11 masks to 17 and always redraws.
                if ((changed and 0x11) == 16 && composer.D()) {
                    composer.R()
                } else {
                    val showText = H0.h_2.b(1801719832, MenuItemContent(highlighted, 7), composer)
                    composer.W(1703267327)
                    val vm = source as WalletViewModel
                    val vmChanged = composer.h(vm)
                    var rememberedShow = composer.M()
                    val empty = z0.m_2.a
                    @Suppress("UNCHECKED_CAST")
                    val state = stateRef as MutableState<Any?>
                    // Show and hide get MenuAction codes 4 and 5 on the same view model and state,
                    // each held in its own remembered slot.
                    if (vmChanged || rememberedShow === empty) {
                        rememberedShow = MenuAction(4, vm, state)
                        composer.g0(rememberedShow)
                    }
                    val onShow = rememberedShow as n5.a_2
                    composer.p(false)
                    w0.m_2.b(
                        showText, onShow, null, null,
                        H0.h_2.b(547289492, MenuItemContent(highlighted, 8), composer),
                        false, null, null, null, composer, 24582, 492
                    )
                    val hideText = H0.h_2.b(1852476417, MenuItemContent(highlighted, 9), composer)
                    composer.W(1703282752)
                    // The view model is checked again because the hide slot tracks changes on its
                    // own, separately from the show slot.
                    val vmChangedAgain = composer.h(vm)
                    var rememberedHide = composer.M()
                    if (vmChangedAgain || rememberedHide === empty) {
                        rememberedHide = MenuAction(5, vm, state)
                        composer.g0(rememberedHide)
                    }
                    val onHide = rememberedHide as n5.a_2
                    composer.p(false)
                    w0.m_2.b(
                        hideText, onHide, null, null,
                        H0.h_2.b(-1064237443, MenuItemContent(highlighted, 10), composer),
                        false, null, null, null, composer, 24582, 492
                    )
                }
                return kotlin.Unit
            }
            else -> {
                val composer = o1 as z0.p_2
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.D()) {
                    composer.R()
                } else {
                    val modifier = L0.n_2.a
                    val padded = androidx.compose.foundation.layout.a_2.h(modifier, 12f)
                    // Column layout node
                    val measurePolicy = d0.t_2.a(d0.l_2.c, L0.b_2.j0, composer, 0)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = L0.a_2.d(padded, composer)
                    val factory = k1.i_2.b
                    composer.a0()
                    // The composer.O flag chooses whether l(factory) or j0() runs, and the node's
                    // properties are set only after that.
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.j0()
                    }
                    z0.d_2.V(measurePolicy, k1.i_2.e, composer)
                    z0.d_2.V(localMap, k1.i_2.d, composer)
                    val setKeyHash = k1.i_2.f
                    // The key hash is written when O is set or when the remembered slot differs
                    // from keyHash.
                    if (composer.O || composer.M() != keyHash) {
                        A.u_2.q(keyHash, composer, keyHash, setKeyHash)
                    }
                    z0.d_2.V(materialized, k1.i_2.c, composer)
                    val title = source as String
                    val body = stateRef as String
                    val fontWeight = y1.k_2.c0
                    // The title uses ColorTokens.accent when highlighted and textSecondary
                    // otherwise; the body is always textSecondary.
                    val titleColor = if (highlighted) ColorTokens.accent else ColorTokens.textSecondary
                    w0.w2_2.b(
                        title, null, titleColor, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 196608, 0, 131034
                    )
                    // This call sits between the two text calls, so its 4f size falls between the
                    // title and the body.
                    d0.e_2.a(androidx.compose.foundation.layout.c_2.f(modifier, 4f), composer)
                    val bodySize = app.ui.util.V_2.s(12)
                    val bodyColor = ColorTokens.textSecondary
                    w0.w2_2.b(
                        body, null, bodyColor, bodySize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 3456, 0, 131058
                    )
                    // p(true) ends the sequence begun with a0(), and both text calls must stay
                    // between them to land inside the column.
                    composer.p(true)
                }
                return kotlin.Unit
            }
        }
    }
}
