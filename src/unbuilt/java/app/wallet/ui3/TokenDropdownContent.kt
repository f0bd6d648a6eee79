/*
 * Renders one of three composable bodies picked by caseIndex, reading the untyped first, second
 * and third fields as different objects per case: a navigation host with its wallet and screen
 * state, a selector field with its expanded and selected states, or a list of token assets with
 * two callbacks. Every branch casts p2 to the composer and p3 to an Int of changed bits, and can
 * skip its body. Callbacks are kept across calls through composer.M() and composer.g0(), and are
 * rebuilt only when a checked input reports a change or nothing is stored yet.
 */
package app.wallet.ui3

import app.wallet.actions.SelectAction
import app.wallet.handlers.ValueCallback
import com.tallavik.wallet.data.TokenAsset

/**
 * Composable content chosen by [caseIndex]: the scaffold body hosting the screens (0),
 * the option selector field with its dropdown (1) and the token dropdown items (2).
 */
class TokenDropdownContent(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val caseIndex: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Fixes caseIndex to 1 and reorders the arguments so colors lands in first, expanded in second
     * and selected in third, which is the layout case 1 reads.
     */
    constructor(colors: w0.s2_2, selected: z0.V_2, expanded: z0.V_2) : this(colors, expanded, selected, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val padding = p1 as d0.M_2
                val composer = p2 as z0.p_2
                val changed = (p3 as Number).toInt()
                // When bits 6 of changed are clear, 4 or 2 is added depending on
                // composer.f(padding); for example changed 16 with f false gives 18, and changed 0
                // with f true gives 4.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.f(padding)) 4 else 2) else changed
                // Only a value whose bits under mask 0x13 equal 18, such as 18 itself, lets
                // composer.D() decide a skip; 4 or 20 run the body.
                if ((dirty and 0x13) == 18 && composer.D()) {
                    composer.R()
                } else {
                    val modifier = androidx.compose.foundation.layout.a_2.g(L0.n_2.a, padding)
                    composer.W(-792326191)
                    val wallet = second as WalletViewModel
                    val walletChanged = composer.h(wallet)
                    val navController = first as p2.B_2
                    val controllerChanged = walletChanged or composer.h(navController)
                    val screenState = third as z0.V_2
                    val invalid = controllerChanged or composer.f(screenState)
                    var remembered = composer.M()
                    // A new NavGraphContent with tag 0 replaces the stored builder when the
                    // wallet, controller or screen state check returned true, or when the stored
                    // value is identical to z0.m_2.a; the three checks use non-short-circuit or,
                    // so each one runs.
                    if (invalid || remembered === z0.m_2.a) {
                        remembered = NavGraphContent(wallet, navController, screenState, 0)
                        composer.g0(remembered)
                    }
                    val builder = remembered as Function1<*, *>
                    composer.p(false)
                    E.j.d(navController, modifier, null, null, null, null, null, null, null, builder, composer, 48, 0)
                }
            }
            1 -> {
                val boxScope = p1 as w0.j0_2
                val composer = p2 as z0.p_2
                val changed = (p3 as Number).toInt()
                val dirty = if ((changed and 6) == 0) {
                    // Bit 8 of changed picks composer.f when clear and composer.h when set for the
                    // same box scope, before adding 4 or 2.
                    changed or (if (if ((changed and 8) == 0) composer.f(boxScope) else composer.h(boxScope)) 4 else 2)
                } else {
                    changed
                }
                if ((dirty and 0x13) == 18 && composer.D()) {
                    composer.R()
                } else {
                    val selected = third as z0.V_2
                    val label = localized(
                        (selected.value as SelectOption).labelAr,
                        (selected.value as SelectOption).labelEn,
                        composer,
                    )
                    val modifier = androidx.compose.foundation.layout.c_2.d(boxScope.b(L0.n_2.a), 1.0f)
                    composer.W(1833178857)
                    var rememberedChange = composer.M()
                    val empty = z0.m_2.a
                    // This callback depends on no inputs, so ValueCallback(25) is created only
                    // while the stored value is z0.m_2.a and is reused afterwards;
                    // StateAction(expanded, 12) below follows the same rule.
                    if (rememberedChange === empty) {
                        rememberedChange = ValueCallback(25)
                        composer.g0(rememberedChange)
                    }
                    val onValueChange = rememberedChange as Function1<*, *>
                    composer.p(false)
                    val expanded = second as z0.V_2
                    // first is cast to w0.s2_2 here, matching the colors argument of the secondary
                    // constructor.
                    w0.t1_2.a(label, onValueChange, modifier, false, true, null, FieldLabels.optionLabel, null, null,
                        H0.h_2.b(1609214707, StateContent(expanded, 10), composer), null, null, null, false, null,
                        null, null, false, 0, 0, null, null, first as w0.s2_2, composer, 806903856, 0, 0, 4193704)
                    val isExpanded = expanded.value as Boolean
                    composer.W(1833192539)
                    var rememberedDismiss = composer.M()
                    if (rememberedDismiss === empty) {
                        rememberedDismiss = StateAction(expanded, 12)
                        composer.g0(rememberedDismiss)
                    }
                    val onDismiss = rememberedDismiss as Function0<*>
                    composer.p(false)
                    // The last flag word ORs 6 with dirty shifted left by three and masked to
                    // 0x70: dirty 4 gives 6 or 32, which is 38.
                    boxScope.a(isExpanded, onDismiss, null, null, false, null, 0L, 0.0f, 0.0f, null,
                        H0.h_2.b(1353737082, OptionMenuContent(selected, expanded), composer), composer, 48,
                        6 or ((dirty shl 3) and 0x70))
                }
            }
            else -> {
                p1 as d0.w_2
                val composer = p2 as z0.p_2
                val changed = (p3 as Number).toInt()
                // This case masks with 0x11 against 16: changed 16 may skip, while 17 or 0 run the
                // loop.
                if ((changed and 0x11) == 16 && composer.D()) {
                    composer.R()
                } else {
                    // Each asset gets its own stored SelectAction, rebuilt when the select
                    // callback, that asset or the expanded callback changes; an empty list emits
                    // no items.
                    for (asset in first as ArrayList<TokenAsset>) {
                        val text = H0.h_2.b(755272749, TokenAssetContent(asset, 2), composer)
                        composer.W(-208968142)
                        val onSelect = second as Function1<*, *>
                        val selectChanged = composer.f(onSelect) or composer.f(asset)
                        val onExpandedChange = third as Function1<*, *>
                        val invalid = selectChanged or composer.f(onExpandedChange)
                        var remembered = composer.M()
                        if (invalid || remembered === z0.m_2.a) {
                            remembered = SelectAction(onSelect, asset, onExpandedChange, 16)
                            composer.g0(remembered)
                        }
                        val onClick = remembered as Function0<*>
                        composer.p(false)
                        w0.m_2.b(text, onClick, null, null, null, false, null, null, null, composer, 6, 508)
                    }
                }
            }
        }
        return Unit
    }
}
