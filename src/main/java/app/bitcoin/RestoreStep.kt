package app.bitcoin

import java.math.BigInteger
import java.util.Arrays
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds one RPC endpoint and chain id per instance; note is a constructor parameter only and is
 * not kept as a property.
 */
class RestoreStep(
    val rpcUrl: String,
    val chainId: Long,
    note: String?,
    val account: String?
) {

    /**
     * Built on first use and then reused by every call on this instance, so the endpoint and chain
     * are fixed once it exists.
     */
    val client: s7.c_2 by lazy { ClientFactory(rpcUrl = rpcUrl, chainId = chainId) }

    /**
     * Each query runs on Dispatchers.IO so its blocking network work stays off the caller's
     * thread.
     */
    suspend fun callRpcRaw(owner: String, service: String): String =
        withContext(Dispatchers.IO) { BalanceOfQuery(service, owner, this@RestoreStep) }

    suspend fun callRpcSimple(service: String): String =
        withContext(Dispatchers.IO) { LatestEventsQuery(this@RestoreStep, service) }

    suspend fun callRpcMethod(method: String, contract: String, owner: String): String =
        withContext(Dispatchers.IO) { AllowanceQuery(contract, owner, method, this@RestoreStep) }

    fun estimateFee(): BigInteger {
        // Any failure of this first request is swallowed; the next request runs either way and its
        // failures propagate.
        runCatching {
            val web3 = client as t7.b_2
            t7.c_2(Collections.emptyList<String>(), web3.a, v7.h_2::class.java).a()
        }
        val web3 = client as t7.b_2
        t7.c_2(Collections.emptyList<String>(), web3.a, v7.d_2::class.java).a()
        throw NullPointerException()
    }

    fun sendTransaction(value: String) {
        // The key string is parsed and its public key derived to build credentials; credentials.b
        // is then sent with the standard "pending" block tag.
        val privateKey = z7.b_2.d(value)
        val credentials = r7.b_2.a(r7.c_2(privateKey, r7.h_2.a(privateKey)))
        val web3 = client as t7.b_2
        t7.c_2(Arrays.asList(credentials.b, "pending"), web3.a, v7.f_2::class.java).a()
        throw NullPointerException()
    }

    companion object {
        val ethRpcUrls = listOf(
            "https://ethereum.publicnode.com",
            "https://rpc.ankr.com/eth",
            "https://1rpc.io/eth",
            "https://cloudflare-eth.com"
        )
        val bscRpcUrls = listOf(
            "https://bsc-dataseed.binance.org",
            "https://bsc-dataseed1.binance.org",
            "https://bsc.publicnode.com",
            "https://rpc.ankr.com/bsc"
        )
        val polygonRpcUrls = listOf(
            "https://polygon-bor.publicnode.com",
            "https://rpc.ankr.com/polygon",
            "https://1rpc.io/matic"
        )
        val arbitrumRpcUrls = listOf(
            "https://arbitrum-one.publicnode.com",
            "https://rpc.ankr.com/arbitrum",
            "https://1rpc.io/arb"
        )
        val optimismRpcUrls = listOf(
            "https://optimism.publicnode.com",
            "https://rpc.ankr.com/optimism",
            "https://1rpc.io/op"
        )
        val baseRpcUrls = listOf(
            "https://base.publicnode.com",
            "https://rpc.ankr.com/base",
            "https://1rpc.io/base"
        )
        val avalancheRpcUrls = listOf(
            "https://api.avax.network/ext/bc/C/rpc",
            "https://avalanche.public-rpc.com",
            "https://rpc.ankr.com/avalanche"
        )

        /**
         * Lives in the companion, so every instance shares it; values are untyped and need a cast
         * when read.
         */
        val cache = mutableMapOf<String, Any>()
    }
}
