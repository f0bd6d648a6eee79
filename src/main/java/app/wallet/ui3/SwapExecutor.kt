package app.wallet.ui3

import app.bitcoin.RpcClient
import com.tallavik.wallet.api.ApiSwapQuote
import com.tallavik.wallet.data.TxResult
import kotlinx.coroutines.flow.update

import java.math.BigDecimal
import java.math.BigInteger

/**
 * Runs a confirmed swap: collects a separate platform fee, approves the
 * allowance target when the allowance is too low, then sends the swap transaction.
 */
class SwapExecutor(
    private val viewModel: WalletViewModel,
    private val request: PendingSwap
) {
    /**
     * Marks the swap busy and clears the previous status and result before any network call. Both
     * updateSuccess and updateFailure reset loading and swapLoading.
     */
    suspend fun execute() {
        viewModel.uiState.update {
            it.copy(loading = true, message = null, lastTx = null, swapLoading = true)
        }
        try {
            // A missing key stops the swap before the fee, approval or swap transaction is sent.
            val privateKey = viewModel.walletStore.ethPrivateKey
                ?: throw IllegalStateException(
                    LocalizedText.pick("مفتاح غير متوفر", "Missing key", viewModel.isArabic())
                )
            val wallet = RpcClient.forChain(request.fromAsset.chain)
            val quote = request.quote
            val address = viewModel.uiState.value.ethAddress ?: throw IllegalStateException("no_address")

            // Collect platform fee FIRST (separate mode)
            if (quote.feeMode == "separate") {
                // A fee amount that does not parse counts as zero, so no fee transfer is made.
                val feeWei = quote.feeAmount.toBigIntegerOrNull() ?: BigInteger.ZERO
                if (feeWei > BigInteger.ZERO && quote.feeRecipient.isNotBlank()) {
                    // A null contract means the asset is the native coin. Otherwise the fee goes
                    // out as a token transfer on the asset's contract.
                    if (request.fromAsset.contract == null) {
                        // This converts smallest units to a decimal string; the decimals are
                        // passed separately. For example, feeWei 1500000 with 6 decimals gives
                        // "1.5".
                        val human = BigDecimal(feeWei).movePointLeft(request.fromAsset.decimals)
                        wallet.sendNative(
                            to = quote.feeRecipient,
                            privateKey = privateKey,
                            amount = (if (human.signum() == 0) BigDecimal.ZERO else human.stripTrailingZeros())
                                .toPlainString(),
                            decimals = request.fromAsset.decimals
                        )
                    } else {
                        val human = BigDecimal(feeWei).movePointLeft(request.fromAsset.decimals)
                        wallet.sendToken(
                            contract = request.fromAsset.contract!!,
                            to = quote.feeRecipient,
                            privateKey = privateKey,
                            amount = (if (human.signum() == 0) BigDecimal.ZERO else human.stripTrailingZeros())
                                .toPlainString(),
                            decimals = request.fromAsset.decimals
                        )
                    }
                }
            }

            // Approve if needed, then send the actual swap transaction
            val result = sendSwapTransaction(wallet, privateKey, address, quote)
            // Success clears pendingSwap and the pending state.
            updateSuccess(result)
        } catch (e: Exception) {
            // Exceptions from every step end here, including a failure after the fee transfer or
            // approval was already sent.
            updateFailure(e)
        }
    }

    /**
     * Approves the quote's allowance target for the sold token when its current
     * allowance is below the sell amount, then sends the swap transaction.
     */
    private suspend fun sendSwapTransaction(
        wallet: RpcClient,
        privateKey: String,
        address: String,
        q: ApiSwapQuote
    ): TxResult {
        val spender = q.allowanceTarget
        val tokenContract = request.fromAsset.contract
        if (!tokenContract.isNullOrBlank() && !spender.isNullOrBlank()) {
            // If the quote's sellAmount does not parse, the user-entered amount converted with the
            // asset decimals is used instead.
            var sellWei = q.sellAmount.toBigIntegerOrNull()
                ?: RpcClient.toWei(request.sellAmountHuman, request.fromAsset.decimals)
            val feeWei = q.feeAmount.toBigIntegerOrNull() ?: BigInteger.ZERO
            // A separately collected fee is not part of the amount the router pulls
            if (q.feeMode == "separate" && feeWei > BigInteger.ZERO) {
                // For example, sellWei 1000 and feeWei 30 give an approval of 970. The result is
                // clamped so it never goes below zero.
                sellWei = (sellWei - feeWei).max(BigInteger.ZERO)
            }
            val allowance = wallet.allowance(tokenContract, address, spender)
            // Only the needed amount is approved, so a later swap may need another approval.
            if (allowance < sellWei) {
                wallet.approve(
                    token = tokenContract,
                    spender = spender,
                    amount = sellWei,
                    privateKey = privateKey
                )
            }
        }
        // gasLimit is null when the quote's gas value does not parse.
        return wallet.sendTransaction(
            to = q.transaction.to,
            privateKey = privateKey,
            valueWei = viewModel.parseValue(q.transaction.value),
            gasLimit = q.transaction.gas.toBigIntegerOrNull(),
            dataHex = q.transaction.data
        )
    }

    private fun updateSuccess(result: TxResult) {
        viewModel.uiState.update {
            it.copy(
                loading = false,
                message = LocalizedText.pick(
                    "تم التبادل · عمولة 0.3% · ${result.hash.take(12)}…",
                    "Swapped · 0.3% fee · ${result.hash.take(12)}…",
                    viewModel.isArabic()
                ),
                lastTx = result,
                pendingSwap = null,
                swapLoading = false
            )
        }
        viewModel.clearPending()
    }

    /**
     * pendingSwap is left as it was. If the exception has no message, a localized "failed" text is
     * shown.
     */
    private fun updateFailure(e: Exception) {
        viewModel.uiState.update {
            it.copy(
                loading = false,
                message = e.message
                    ?: LocalizedText.pick("فشل التبادل", "Swap failed", viewModel.isArabic()),
                swapLoading = false
            )
        }
    }
}
