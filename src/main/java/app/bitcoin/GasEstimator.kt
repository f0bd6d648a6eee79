package app.bitcoin

import app.wallet.WalletUtils
import java.math.BigInteger

class GasEstimator(
    private val network: RpcClient,
) {
    suspend fun estimate(): FeeQuote {
        return runCatching {
            network.estimateFee()
        }.recoverCatching { firstError ->
            // Retry against the chain's fallback RPC endpoints, keeping the last failure
            var lastError = firstError
            // Unknown accounts get no endpoints, so the first error is rethrown.
            val rpcUrls = when (network.account) {
                "BNB" -> RpcClient.BNB_RPC_URLS
                "ETH" -> when (network.chainId) {
                    42161L -> RpcClient.ARBITRUM_RPC_URLS
                    10L -> RpcClient.OPTIMISM_RPC_URLS
                    8453L -> RpcClient.BASE_RPC_URLS
                    else -> RpcClient.ETH_RPC_URLS
                }
                "POL" -> RpcClient.POLYGON_RPC_URLS
                "AVAX" -> RpcClient.AVALANCHE_RPC_URLS
                else -> emptyList()
            }
            for (url in rpcUrls) {
                runCatching {
                    val web3 = t7.b_2(y7.a_2(url))
                    val service = web3.a
                    try {
                        val feeResponse = runCatching {
                            // Fee history and latest block are optional and may be null. A gas
                            // price failure moves on to the next URL.
                            t7.c_2(emptyList<Any>(), service, v7.h_2::class.java).a()
                        }.getOrNull()
                        val latestBlock = runCatching {
                            t7.c_2(listOf("latest", false), service, v7.a_2::class.java).a()
                        }.getOrNull()
                        val gasPriceResponse = t7.c_2(emptyList<Any>(), service, v7.d_2::class.java).a()
                        // The first endpoint that answers wins, and the remaining URLs are
                        // skipped.
                        return@recoverCatching network.feeQuoteFrom(feeResponse, latestBlock, gasPriceResponse)
                    } finally {
                        // Runs on success and failure alike, so every client is shut down.
                        runCatching { web3.b.shutdown() }
                    }
                }.exceptionOrNull()?.let { lastError = it }
            }
            throw lastError
        }.getOrElse {
            val symbol = network.account
            val baseGwei = when (symbol) {
                "BNB" -> 3L
                "POL" -> 40L
                "AVAX" -> 25L
                else -> 20L
            }
            // Fixed fallback for a plain transfer. Example: 20 gwei × 21000 gas = 420000 gwei,
            // shown as 0.00042. It is still marked available, with a notice.
            val gasPrice = BigInteger.valueOf(baseGwei) * BigInteger.valueOf(1_000_000_000L)
            val gasLimit = BigInteger.valueOf(21_000L)
            val feeRaw = gasPrice * gasLimit
            FeeQuote(
                available = true,
                feeRaw = feeRaw,
                feeFormatted = WalletUtils.formatTokenAmount(feeRaw, 18),
                feeSymbol = symbol,
                gasLimit = gasLimit,
                gasPrice = gasPrice,
                noticeAr = "تقدير تقريبي — قد تختلف الرسوم الفعلية",
                noticeEn = "Approximate estimate — actual fee may vary",
            )
        }
    }
}
