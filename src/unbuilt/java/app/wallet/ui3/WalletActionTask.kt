/*
 * Packs many small UI callbacks into one () -> Unit whose behavior is chosen by the integer kind.
 * Each branch casts target and payload to the types that kind expects, so mismatched arguments
 * fail only when invoke runs, not at construction. Branches that use WalletViewModel either call
 * its methods or update its store and state. The secondary constructor builds kind 4, which swaps
 * the visibility of two Boolean states.
 */
package app.wallet.ui3

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.UriHandler
import com.tallavik.wallet.api.ApiCommunityComment
import com.tallavik.wallet.api.ApiOtcOrder
import com.tallavik.wallet.data.CustomEvmNetwork
import com.tallavik.wallet.data.CustomToken
import com.tallavik.wallet.data.LegalHub
import com.tallavik.wallet.data.StoredWallet
import com.tallavik.wallet.data.TokenCatalog
import com.tallavik.wallet.data.TxResult
import kotlinx.coroutines.flow.update

class WalletActionTask(private val kind: Int, private val target: Any, private val payload: Any) : () -> Unit {
    /**
     * The arguments are swapped on purpose: shownState becomes target and hiddenState becomes
     * payload, matching kind 4's order of clearing payload before setting target.
     */
    constructor(hiddenState: MutableState<Boolean>, shownState: MutableState<Boolean>) : this(4, shownState, hiddenState)

    override fun invoke() {
        when (kind) {
            0 -> {
                (target as ActivityResultLauncher<String>).launch(
                    run {
                        // Finds the active wallet in the state snapshot; if no id matches, the
                        // name falls back to "wallet".
                        val wallet = (payload as State<WalletUiState>).value.wallets.firstOrNull {
                            it.id == payload.value.activeWalletId
                        }
                        // Every character other than a letter, digit, underscore or hyphen becomes
                        // an underscore. For example, "My Wallet#1" produces
                        // "examplewallet-My_Wallet_1-backup.txt".
                        val safeName = (wallet?.name ?: "wallet").replace(Regex("[^A-Za-z0-9_-]"), "_")
                        "examplewallet-$safeName-backup.txt"
                    },
                )
                Unit
            }
            1 -> (target as (String) -> Unit).invoke(
                (payload as ApiCommunityComment).id,
            )
            2 -> {
                val id = (payload as CustomEvmNetwork).id
                (target as WalletViewModel).run {
                    store.removeCustomEvmNetwork(id)
                    // Incrementing customAssetsEpoch makes the new state differ from the old one
                    // even though no other field changes after the removal.
                    state.update { it.copy(customAssetsEpoch = it.customAssetsEpoch + 1) }
                }
            }
            3 -> {
                val id = (payload as CustomToken).id
                val vm = target as WalletViewModel
                // Inside the store, the token is removed, its id is dropped from the enabled ids,
                // and the remaining custom tokens are merged back into TokenCatalog. The new id
                // collection is returned for the UI state.
                val remaining = vm.store.run {
                    removeCustomToken(id)
                    val ids = enabledTokenIds - id
                    enabledTokenIds = ids
                    TokenCatalog.mergeCustomTokens(listCustomTokens())
                    ids
                }
                // The UI state receives the same remaining ids plus an epoch bump, and the assets
                // are refreshed only after that.
                vm.state.update { it.copy(enabledTokenIds = remaining, customAssetsEpoch = it.customAssetsEpoch + 1) }
                vm.refreshAssets()
            }
            4 -> {
                payload as MutableState<Boolean>
                payload.value = false
                (target as MutableState<Boolean>).value = true
            }
            5 -> {
                (payload as MutableState<ApiOtcOrder?>).value = (target as ApiOtcOrder)
            }
            6 -> (target as WalletViewModel).selectOtcOrder(
                (payload as ApiOtcOrder).id,
            )
            7 -> (target as WalletViewModel).switchWallet(
                (payload as StoredWallet).id,
            )
            8 -> (target as (String) -> Unit).invoke(
                (payload as LegalHub.Doc).id,
            )
            // State is persisted before the payload callback runs.
            9 -> {
                (target as WalletViewModel).persist()
                (payload as () -> Unit).invoke()
            }
            10 -> (target as UriHandler).openUri(
                (payload as TxResult).explorerUrl,
            )
            // Kind 11 copies the target string into the payload state.
            11 -> (payload as MutableState<String>).value = (target as String)
            12 -> (target as (String) -> Unit).invoke(
                (payload as TextItem).text,
            )
            else -> {
                (target as ClipboardManager).getText()?.text?.trim().orEmpty().run {
                    if (isNotBlank()) (payload as MutableState<String>).value = this
                }
            }
        }
    }
}
