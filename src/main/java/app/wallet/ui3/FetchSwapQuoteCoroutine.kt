/*
 * Fetches a swap quote for selling one token for another and publishes it in the view model's UI
 * state. run first clears the old quote and message and turns on the loading flag. It then stores
 * either the quote or an error message, and both outcomes turn loading off.
 */
package app.wallet.ui3

import app.bitcoin.RpcClient
import com.tallavik.wallet.api.getSwapQuote
import com.tallavik.wallet.data.TokenAsset
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

class FetchSwapQuoteCoroutine(
    private val vm: WalletViewModel,
    private val fromAsset: TokenAsset,
    private val toAsset: TokenAsset,
    private val sellHuman: String,
) {
    suspend fun run() {
        // Clearing the old quote first means a stale quote is never shown while the new request is
        // pending.
        vm.uiState.update { it.copy(message = null, swapQuote = null, swapLoading = true) }
        try {
            val ui = vm.uiState.value
            val wallet = ui.ethAddress ?: throw IllegalStateException("no_address")
            // Only assets whose chain has an EVM id can be quoted; otherwise the catch below turns
            // this into a message.
            val chainId = fromAsset.chain.evmId?.toInt() ?: throw IllegalStateException("bad_chain")
            // A null contract address is sent as "native". The amount is sent as a decimal string,
            // converted using the source asset's decimals.
            val q = vm.api.getSwapQuote(
                chainId,
                fromAsset.contract ?: "native",
                toAsset.contract ?: "native",
                RpcClient.toWei(sellHuman, fromAsset.decimals).toString(),
                wallet,
                100,
            )
            vm.uiState.update { it.copy(swapQuote = q, swapLoading = false) }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation propagates instead of becoming an error message.
            throw e
        } catch (e: Exception) {
            vm.uiState.update {
                it.copy(
                    message = e.message ?: LocalizedText.pick("تعذر جلب السعر", "Could not fetch quote", vm.isArabic()),
                    swapQuote = null,
                    swapLoading = false,
                )
            }
        }
    }
}
