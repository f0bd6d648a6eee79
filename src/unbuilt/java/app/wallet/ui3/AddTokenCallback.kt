/*
 * Confirm callback for the add-token dialog that closes the dialog and hands the chain, address
 * and name to the view model's addCustomToken.
 */
package app.wallet.ui3

import androidx.compose.runtime.MutableState
import com.tallavik.wallet.data.ChainId

/** Add-token confirm callback. */
class AddTokenCallback(
    val kind: Int,
    val viewModel: WalletViewModel,
    val dialogVisible: MutableState<Boolean>,
) : (ChainId, String, String) -> Unit {
    /**
     * Each kind value takes the same steps, hiding the dialog before the token is added.
     */
    override operator fun invoke(chain: ChainId, address: String, name: String): Unit =
        when (kind) {
            0 -> {
                dialogVisible.value = false
                viewModel.addCustomToken(chain, address, name)
                Unit
            }

            else -> {
                dialogVisible.value = false
                viewModel.addCustomToken(chain, address, name)
                Unit
            }
        }
}
