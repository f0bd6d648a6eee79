/*
 * Computes a send-fee quote for the selected asset and writes it into the view model's uiState,
 * setting sendFeeLoading at the start and clearing it in the final update. A TRON USDT asset paid
 * in USDT asks the wallet API for an energy quote, but only after owner, recipient and amount
 * checks pass. Every other case is dispatched by chain to the Bitcoin mempool, TRON or EVM
 * estimators, which run on Dispatchers.IO. Failures inside either branch become a FeeQuote with
 * available = false and an error code or message, so they still reach the final state update.
 */
package app.wallet.ui3

import app.bitcoin.FeeEstimateCoroutine
import app.bitcoin.FeeQuote
import app.bitcoin.GasEstimator
import app.bitcoin.RpcClient
import app.bitcoin.TransferFeeEstimator
import com.tallavik.wallet.api.energyQuote
import com.tallavik.wallet.data.ChainId
import com.tallavik.wallet.data.TokenAsset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import org.bitcoinj.core.Base58
import org.web3j.crypto.Keys
import org.web3j.crypto.WalletUtils
import java.math.BigInteger
import java.time.Instant

/**
 * Holds the inputs for one fee calculation; each invoke reads the pay method from uiState at call
 * time, so a changed method takes effect on the next call.
 */
class EnergyQuoteAction(
    private val viewModel: WalletViewModel,
    private val asset: TokenAsset,
    private val address: String,
    private val amount: String,
) {
    suspend operator fun invoke() {
        // Sets the loading flag before the suspending work starts.
        viewModel.uiState.update { it.copy(sendFeeLoading = true) }
        val store = viewModel.walletStore
        val payMethod = viewModel.uiState.value.sendFeePayMethod
        // All four conditions must hold. A TRON USDT token with payMethod "TRX" fails the last one
        // and falls through to the TRON branch below.
        val usdtEnergy = asset.chain == ChainId.TRON &&
            asset.contract != null &&
            asset.symbol.equals("USDT", ignoreCase = true) &&
            payMethod == "USDT"

        val quote = if (usdtEnergy) {
            val owner = store.tronAddress
            // No request is sent unless the owner address is known, the recipient passes the
            // Base58Check test and the amount is non-blank; otherwise the need_fields quote is
            // returned.
            val usdtQuote = if (!owner.isNullOrBlank() &&
                isValidTronRecipient(address) &&
                amount.isNotBlank()
            ) {
                runCatching {
                    val eResp = viewModel.api.energyQuote(
                        store.getOrCreateDeviceId(),
                        store.getOrCreateDeviceSecret(),
                        owner,
                        address.trim(),
                        amount.trim().replace(",", ""),
                    )
                    val qd = eResp.quote
                    // An ok response without a quote also counts as failure. The message is
                    // messageAr, then error, then "quote_failed", and getOrElse turns it into an
                    // unavailable quote carrying that text as both error and noticeAr.
                    if (!eResp.ok || qd == null) throw IllegalStateException(eResp.messageAr ?: eResp.error ?: "quote_failed")
                    // No native fee is quoted on this path. The USDT amount is carried in
                    // usdtFeeHuman; trxFeeHint (in sun) has no field here.
                    FeeQuote(
                        available = true,
                        feeRaw = BigInteger.ZERO,
                        feeSymbol = "USDT",
                        payMethod = "USDT",
                        usdtFeeHuman = qd.payCoinAmt,
                        usdtTotalDebitHuman = qd.totalUsdtDebit,
                        energyQuoteId = qd.quoteId,
                        energyToRent = qd.energyToRent,
                        savingsTrxHint = qd.savingsTrxHint,
                        noticeAr = qd.noticeAr,
                        noticeEn = qd.noticeEn,
                        expiresAtEpochMs = runCatching {
                            // A value that Instant.parse rejects leaves expiresAtEpochMs null
                            // instead of discarding the whole quote.
                            Instant.parse(qd.expiresAt).toEpochMilli()
                        }.getOrNull(),
                    )
                }.getOrElse {
                    FeeQuote(
                        available = false,
                        feeSymbol = "USDT",
                        payMethod = "USDT",
                        error = it.message,
                        noticeAr = it.message,
                    )
                }
            } else {
                FeeQuote(
                    available = false,
                    feeSymbol = "USDT",
                    payMethod = "USDT",
                    error = "need_fields",
                    noticeAr = "أدخل العنوان والمبلغ لحساب تكلفة Energy",
                    noticeEn = "Enter address and amount to calculate Energy cost",
                )
            }
            usdtQuote
        } else {
            // An exception from any estimator becomes an unavailable quote with an empty feeSymbol
            // and the throwable's message.
            runCatching {
                when {
                    // Market assets get no estimate and are reported with error "market".
                    asset.chain == ChainId.MARKET ->
                        FeeQuote(
                            available = false,
                            feeSymbol = "",
                            error = "market",
                        )
                    asset.chain == ChainId.BITCOIN -> withContext(Dispatchers.IO) { viewModel.mempoolApi.estimateFee(amount) }
                    asset.chain == ChainId.TRON -> {
                        // Whether a contract is present is passed as isToken. The owner may be
                        // null here, unlike on the energy path, which requires it.
                        val isToken = asset.contract != null
                        val owner = store.tronAddress
                        FeeQuote.copyWithTrxPayMethod(
                            withContext(Dispatchers.IO) {
                                FeeEstimateCoroutine(
                                    viewModel.tronClient,
                                    isToken,
                                    owner,
                                )(this)
                            },
                        )
                    }
                    asset.chain.isEvm() -> {
                        val config = RpcClient.forChain(asset.chain)
                        // A native coin needs only the chain config; a token estimate also needs a
                        // sender, an amount and the contract.
                        if (asset.contract == null) {
                            withContext(Dispatchers.IO) {
                                GasEstimator(config)()
                            }
                        } else {
                            // Without an EVM address the branch returns early, naming the chain's
                            // native coin. For example, POLYGON gives "POL" and any EVM chain not
                            // listed gives "ETH".
                            val from = store.ethAddress?.takeIf { it.isNotBlank() } ?: return@runCatching FeeQuote(
                                available = false,
                                feeSymbol = when (asset.chain) {
                                    ChainId.BSC -> "BNB"
                                    ChainId.POLYGON -> "POL"
                                    ChainId.AVALANCHE -> "AVAX"
                                    else -> "ETH"
                                },
                                error = "no_wallet",
                            )
                            // The amount is converted to smallest units using the asset's
                            // decimals, with a blank amount read as "0"; a conversion failure
                            // yields one unit.
                            val amountUnits = runCatching {
                                RpcClient.toWei(amount.ifBlank { "0" }, asset.decimals)
                            }.getOrDefault(BigInteger.ONE)
                        // A zero or negative result is replaced by one unit, so the estimator is
                        // always given a positive amount.
                        val safeAmount = if (amountUnits > BigInteger.ZERO) amountUnits else BigInteger.ONE
                            // An invalid or empty recipient is replaced by the sender, so a fee
                            // can be estimated before the address is typed.
                            val to = if (WalletUtils.isValidAddress(address)) Keys.toChecksumAddress(address) else from
                            // The non-null assertion holds because this branch runs only when
                            // contract was non-null in the test above.
                            val contract = asset.contract!!
                            withContext(Dispatchers.IO) {
                                TransferFeeEstimator(to, safeAmount, config, from, contract)()
                            }
                        }
                    }
                    else -> FeeQuote(
                        available = false,
                        feeSymbol = "",
                        error = "unsupported",
                    )
                }
            }.getOrElse { t ->
                FeeQuote(
                    available = false,
                    feeSymbol = "",
                    error = t.message,
                )
            }
        }

        // A single update stores the quote and clears the loading flag together.
        viewModel.uiState.update {
            it.copy(
                sendFee = quote,
                sendFeeLoading = false,
            )
        }
    }

    // A TRON address is Base58Check: 21 decoded bytes starting with the 0x41 prefix.
    private fun isValidTronRecipient(raw: String): Boolean {
        val candidate = raw.trim()
        if (!candidate.startsWith("T")) return false
        // The length range rejects most malformed input before the Base58 decode.
        if (candidate.length !in 33..36) return false
        val decoded = try {
            // decodeChecked verifies the checksum; any exception it throws makes the address
            // invalid.
            Base58.decodeChecked(candidate)
        } catch (e: Exception) {
            return false
        }
        return decoded.size == 21 && decoded[0] == 0x41.toByte()
    }
}
