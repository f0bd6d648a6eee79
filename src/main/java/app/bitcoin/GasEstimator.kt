/*
 * Produces a fee quote in three layers: the client's own estimate, then each fallback RPC URL for
 * the chain in turn, then a fixed gas price per symbol times 21,000 gas, flagged with an
 * approximate-estimate notice. A failure in one layer moves on to the next instead of propagating.
 */
package app.bitcoin

import com.tallavik.wallet.api.HostOverride
import org.web3j.protocol.Web3j
import org.web3j.protocol.core.DefaultBlockParameterName
import org.web3j.protocol.http.HttpService
import java.math.BigInteger

class GasEstimator(
    private val network: RpcClient,
) {
    suspend operator fun invoke(): FeeQuote {
        return runCatching {
            network.estimateFee()
        }.recoverCatching { firstError ->
            // Retry against the chain's fallback RPC endpoints, keeping the last failure
            var lastError = firstError
            // Under ETH the chain ID picks the Arbitrum, Optimism or Base lists. Unknown symbols
            // get no URLs, so the first error is rethrown at once.
            val rpcUrls = when (network.account) {
                "BNB" -> RpcClient.bscRpcUrls
                "ETH" -> when (network.chainId) {
                    42161L -> RpcClient.arbitrumRpcUrls
                    10L -> RpcClient.optimismRpcUrls
                    8453L -> RpcClient.baseRpcUrls
                    else -> RpcClient.ethRpcUrls
                }
                "POL" -> RpcClient.polygonRpcUrls
                "AVAX" -> RpcClient.avalancheRpcUrls
                else -> emptyList()
            }
            for (url in rpcUrls) {
                runCatching {
                    val web3 = Web3j.build(HttpService(url, HostOverride.client))
                    try {
                        // The priority fee and latest block may fail and become null. Only the gas
                        // price call must succeed for a URL to yield a quote.
                        val feeResponse = runCatching {
                            web3.ethMaxPriorityFeePerGas().send()
                        }.getOrNull()
                        val latestBlock = runCatching {
                            web3.ethGetBlockByNumber(DefaultBlockParameterName.LATEST, false).send()
                        }.getOrNull()
                        val gasPriceResponse = web3.ethGasPrice().send()
                        // The first URL that answers ends the search, and the finally block still
                        // shuts that client down.
                        return@recoverCatching network.feeQuoteFrom(feeResponse, latestBlock, gasPriceResponse)
                    } finally {
                        runCatching { web3.shutdown() }
                    }
                }.exceptionOrNull()?.let { lastError = it }
            }
            // Reached when no URL produced a quote, so control moves on to the fixed fallback in
            // getOrElse.
            throw lastError
        }.getOrElse {
            val symbol = network.account
            val baseGwei = when (symbol) {
                "BNB" -> 3L
                "POL" -> 40L
                "AVAX" -> 25L
                else -> 20L
            }
            // Example: BNB gives 3 gwei, or 3,000,000,000 wei. Times 21,000 gas, that is
            // 63,000,000,000,000 wei, or 0.000063 BNB.
            val gasPrice = BigInteger.valueOf(baseGwei) * BigInteger.valueOf(1_000_000_000L)
            val gasLimit = BigInteger.valueOf(21_000L)
            val feeRaw = gasPrice * gasLimit
            FeeQuote(
                available = true,
                feeRaw = feeRaw,
                feeFormatted = RpcClient.formatUnits(feeRaw, 18),
                feeSymbol = symbol,
                gasLimit = gasLimit,
                gasPrice = gasPrice,
                noticeAr = "تقدير تقريبي — قد تختلف الرسوم الفعلية",
                noticeEn = "Approximate estimate — actual fee may vary",
            )
        }
    }
}
