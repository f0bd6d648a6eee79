/*
 * One composable callable that serves two roles, chosen by variant. Variants 0 and 1 draw an asset
 * balance row for a list index. Any other variant renders a navigation back-stack entry inside an
 * animated content scope. The constructors pack their arguments into the untyped payload, target
 * and state fields, and invoke casts them back by variant, so the variant must match the
 * constructor used.
 */
package app.wallet.ui3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.LocalOwnersProvider
import app.wallet.ui.AssetBalanceRow
import com.tallavik.wallet.data.AssetBalance

/**
 * payload holds the select callback or the entries state, target holds the asset list or the
 * SaveableStateHolder, and state holds the UI state or the show-directly flag.
 */
class AssetBalanceLambda private constructor(
    private val variant: Int,
    private val payload: Any?,
    private val target: Any?,
    private val state: MutableState<*>,
) {

    /**
     * Pass 0 or 1 as variant here to reach the asset-row branch.
     */
    constructor(
        list: List<AssetBalance>,
        onSelectAsset: (AssetIdentifier) -> Unit,
        state: MutableState<WalletUiState>,
        variant: Int,
    ) : this(variant, onSelectAsset, list, state)

    /**
     * The navigation form is fixed to variant 2.
     */
    constructor(
        saveableStateHolder: SaveableStateHolder,
        showEntryDirectly: MutableState<Boolean>,
        entries: State<List<NavBackStackEntry>>,
    ) : this(2, entries, saveableStateHolder, showEntryDirectly)

    /**
     * scope is read only by the navigation branch; arg is an Int index for rows and a nullable
     * back-stack entry otherwise.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any, arg: Any?) {
        when (variant) {
            // Asset balance row; the click action is tagged with the variant
            0, 1 -> {
                val asset = (target as List<AssetBalance>)[arg as Int]
                val balanceHidden = (state.value as WalletUiState).balanceHidden
                val onSelect = payload as (AssetIdentifier) -> Unit
                // The action is rebuilt only when the callback or the asset changes, for example
                // when a different asset lands at the same index.
                val identifier = remember(onSelect, asset) { AssetIdAction(onSelect, asset, variant) }
                AssetBalanceRow(asset, balanceHidden, identifier)
            }
            else -> {
                val contentScope = scope as AnimatedContentScope
                val backStackEntry = arg as NavBackStackEntry?
                // Unless the entry is shown as is, use the last matching entry of the list
                val entry = if (!(state.value as Boolean)) {
                    (payload as State<List<NavBackStackEntry>>).value.lastOrNull { backStackEntry == it }
                } else {
                    backStackEntry
                }
                // A null arg, or no equal entry in the list, draws nothing.
                if (entry != null) {
                    entry.LocalOwnersProvider(target as SaveableStateHolder) {
                        EntryContent(entry, contentScope)
                    }
                }
            }
        }
    }
}
