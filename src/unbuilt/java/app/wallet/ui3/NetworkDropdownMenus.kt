/*
 * Draws either a read-only text field with an attached dropdown, or the menu items inside that
 * dropdown, depending on kind: 0 lists networks, 2 lists the chains of networks and 3 lists chain
 * ids, while 1 and any other value draw a field. Each field branch builds a new
 * NetworkDropdownMenus with the same items and states and kind 0 or 3 as its dropdown content.
 * That way one list and two states pass from the field down to the items. selectedState holds the
 * current pick and expandedState a Boolean for whether the menu is open. Item clicks and dismissal
 * get actions built around these same two states.
 */
package app.wallet.ui3

import app.wallet.input.ValueChangeHandler
import app.wallet.selection.SelectNetworkAction
import com.tallavik.wallet.data.ChainId
import com.tallavik.wallet.data.NetworkDef

// Composable content for the network and chain pickers; [kind] selects which part is drawn.
class NetworkDropdownMenus(
    val items: List<*>,
    val selectedState: z0.V_2,
    val expandedState: z0.V_2,
    val kind: Int,
) : n5.f_2 {

    /**
     * Takes the same values as the primary constructor with items moved to third place, so both
     * orders give identical properties.
     */
    constructor(
        selectedState: z0.V_2,
        expandedState: z0.V_2,
        items: List<*>,
        kind: Int,
    ) : this(items, selectedState, expandedState, kind)

    /**
     * Every branch returns a5.p_2.a; only the field branches read scope, casting it to w0.j0_2,
     * while the item branches ignore it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun a(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
        when (kind) {
            // Menu items for the network list.
            0 -> {
                val composer = composerArg as z0.p_2
                val changed = (changedArg as Number).toInt()
                // Worked bits: changed 16 gives 16 and 0x11 = 16, so if composer.D() is also true
                // only composer.R() runs and no items are drawn; changed 17 gives 17 and always
                // runs the loop.
                if ((changed and 0x11) == 16 && composer.D()) {
                    composer.R()
                } else {
                    // items must hold only NetworkDef values for this kind, and an empty list
                    // draws no items.
                    for (network in items as List<NetworkDef>) {
                        val text: H0.c_2 = H0.h_2.b(1765244504, MenuItemText(network, 2), composer)
                        composer.W(-1992416935)
                        val networkChanged = composer.h(network)
                        var onClick = composer.M()
                        // The action stored from the previous pass is kept unless
                        // composer.h(network) reported a change or the stored value equals
                        // z0.m_2.a; then a new SelectNetworkAction over this network and both
                        // states replaces it through composer.g0.
                        if (networkChanged || onClick == z0.m_2.a) {
                            onClick = SelectNetworkAction(network, selectedState, expandedState, 3)
                            composer.g0(onClick)
                        }
                        composer.p(false)
                        w0.m_2.b(text, onClick as n5.a_2, null, null, null, false, null, null, null, composer, 6, 508)
                    }
                }
                return a5.p_2.a
            }
            // Read-only field and menu for picking a network.
            1 -> {
                val boxScope = scope as w0.j0_2
                val composer = composerArg as z0.p_2
                val changed = (changedArg as Number).toInt()
                // Adds the changed bits for the scope parameter when the caller left them unset.
                val dirty = if ((changed and 6) == 0) {
                    // Example: changed 0 asks composer.f(boxScope) and a true answer gives dirty
                    // 4; with bit 8 set composer.h is asked instead; a false answer adds 2.
                    changed or (if (if ((changed and 8) == 0) composer.f(boxScope) else composer.h(boxScope)) 4 else 2)
                } else changed
                // Dirty 18 (changed 16 plus a false answer) masks to 18, so drawing may be
                // skipped; dirty 4 masks to 0 and always draws.
                if ((dirty and 0x13) == 18 && composer.D()) {
                    composer.R()
                } else {
                    val selected = selectedState.value as NetworkDef?
                    val text = selected?.let { it.displayName + " (" + it.networkStandard + ")" } ?: ""
                    val modifier: L0.q_2 = androidx.compose.foundation.layout.c_2.d(boxScope.b(L0.n_2.a), 1.0f)
                    composer.W(325418060)
                    var onValueChange = composer.M()
                    val empty: z0.P_2 = z0.m_2.a
                    // The handler has no key inputs, so it is built once, while the stored value
                    // still equals z0.m_2.a, and reused on every later pass.
                    if (onValueChange == empty) {
                        onValueChange = ValueChangeHandler(5)
                        composer.g0(onValueChange)
                    }
                    composer.p(false)
                    val label: H0.c_2 = NetworkComposables.networkLabel
                    w0.t1_2.a(text, onValueChange as n5.c_2, modifier, false, true, null, label, null, null,
                        H0.h_2.b(588981419, DropdownTrailingIcon(expandedState, 3), composer),
                        null, null, null, false, null, null, null, false, 0, 0, null, null, null, composer, 806903856,
                        0, 0, 8388008)
                    // The open flag is read from expandedState on each pass; the cast requires it
                    // to hold a Boolean.
                    val expanded = expandedState.value as Boolean
                    composer.W(325428734)
                    var onDismiss = composer.M()
                    if (onDismiss == empty) {
                        // Built once like the change handler, this dismissal action captures only
                        // expandedState.
                        onDismiss = DropdownStateAction(expandedState, 16)
                        composer.g0(onDismiss)
                    }
                    composer.p(false)
                    // The last flag word is 6 plus the scope bits shifted three places: dirty 4
                    // gives 6 or 32 = 38, and dirty 2 gives 6 or 16 = 22.
                    boxScope.a(expanded, onDismiss as n5.a_2, null, null, false, null, 0L, 0.0f, 0.0f, null,
                        H0.h_2.b(-1739766158, NetworkDropdownMenus(items, selectedState, expandedState, 0), composer),
                        composer, 48, 6 or ((dirty shl 3) and 0x70))
                }
                return a5.p_2.a
            }
            // Menu items for the chains of the listed networks.
            2 -> {
                val composer = composerArg as z0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.D()) {
                    composer.R()
                } else {
                    for (item in items as List<NetworkDef>) {
                        // Networks whose chain is null are skipped, so fewer menu items than
                        // entries in items can appear.
                        val chainVar = item.chain ?: continue
                        val text: H0.c_2 = H0.h_2.b(342058835, ChainMenuItemText(item, chainVar, selectedState, 2), composer)
                        composer.W(460113974)
                        // Unlike kind 0, which keys only on the network, the stored action here is
                        // rebuilt when composer.f reports a change for either selectedState or the
                        // chain.
                        val keysChanged = composer.f(selectedState) or composer.f(chainVar)
                        var onClick = composer.M()
                        if (keysChanged || onClick == z0.m_2.a) {
                            onClick = SelectChainAction(chainVar, selectedState, expandedState, 0)
                            composer.g0(onClick)
                        }
                        composer.p(false)
                        w0.m_2.b(text, onClick as n5.a_2, null, null, null, false, null, null, null, composer, 6, 508)
                    }
                }
                return a5.p_2.a
            }
            // Menu items for the chain list.
            3 -> {
                val composer = composerArg as z0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.D()) {
                    composer.R()
                } else {
                    // items must hold ChainId values for this kind; each id yields one item whose
                    // SelectChainAction is keyed on that id alone.
                    for (id in items as List<ChainId>) {
                        val text: H0.c_2 = H0.h_2.b(-36979236, MenuItemText(id, 4), composer)
                        composer.W(-1267063766)
                        val idChanged = composer.f(id)
                        var onClick = composer.M()
                        if (idChanged || onClick == z0.m_2.a) {
                            onClick = SelectChainAction(id, selectedState, expandedState, 1)
                            composer.g0(onClick)
                        }
                        composer.p(false)
                        w0.m_2.b(text, onClick as n5.a_2, null, null, null, false, null, null, null, composer, 6, 508)
                    }
                }
                return a5.p_2.a
            }
            // Read-only field and menu for picking a chain.
            else -> {
                val boxScope = scope as w0.j0_2
                val composer = composerArg as z0.p_2
                val changed = (changedArg as Number).toInt()
                // Adds the changed bits for the scope parameter when the caller left them unset.
                val dirty = if ((changed and 6) == 0) {
                    changed or (if (if ((changed and 8) == 0) composer.f(boxScope) else composer.h(boxScope)) 4 else 2)
                } else changed
                if ((dirty and 0x13) == 18 && composer.D()) {
                    composer.R()
                } else {
                    // selectedState must hold a non-null ChainId here for the cast to pass, unlike
                    // the network field, which shows an empty string when nothing is picked.
                    val networkLabel = (selectedState.value as ChainId).label
                    val modifier: L0.q_2 = androidx.compose.foundation.layout.c_2.d(boxScope.b(L0.n_2.a), 1.0f)
                    composer.W(-27170235)
                    var onValueChange = composer.M()
                    val empty: z0.P_2 = z0.m_2.a
                    if (onValueChange == empty) {
                        // Built once with no key inputs and reused afterwards, as in the network
                        // field.
                        onValueChange = TextChangeHandler(0)
                        composer.g0(onValueChange)
                    }
                    composer.p(false)
                    val label: H0.c_2 = ChainComposables.chainLabel
                    w0.t1_2.a(networkLabel, onValueChange as n5.c_2, modifier, false, true, null, label, null, null,
                        H0.h_2.b(1714514400, DropdownTrailingIcon(expandedState, 15), composer), null, null, null,
                        false, null, null, null, false, 0, 0, null, null, null, composer, 806903856, 0, 0, 8388008)
                    val expanded = expandedState.value as Boolean
                    composer.W(-27156262)
                    var onDismiss = composer.M()
                    if (onDismiss == empty) {
                        // The dismissal action captures only expandedState and is built on the
                        // first pass alone.
                        onDismiss = MenuStateAction(expandedState, 0x19)
                        composer.g0(onDismiss)
                    }
                    composer.p(false)
                    // The dropdown content is kind 3, so this field lists ChainId items, and the
                    // final flag word uses the same dirty shift as the network field.
                    boxScope.a(expanded, onDismiss as n5.a_2, null, null, false, null, 0L, 0.0f, 0.0f, null,
                        H0.h_2.b(-1810074585, NetworkDropdownMenus(items, selectedState, expandedState, 3), composer),
                        composer, 0x30, 6 or ((dirty shl 3) and 0x70))
                }
                return a5.p_2.a
            }
        }
    }
}
