package app.bitcoin

import com.tallavik.wallet.api.HostOverride
import com.tallavik.wallet.data.ChainExplorers
import com.tallavik.wallet.data.ChainId
import com.tallavik.wallet.data.TxResult
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.web3j.abi.FunctionEncoder
import org.web3j.abi.FunctionReturnDecoder
import org.web3j.abi.TypeReference
import org.web3j.abi.datatypes.Address
import org.web3j.abi.datatypes.Function
import org.web3j.abi.datatypes.Type
import org.web3j.abi.datatypes.generated.Uint256
import org.web3j.crypto.Credentials
import org.web3j.crypto.ECKeyPair
import org.web3j.crypto.RawTransaction
import org.web3j.crypto.Sign
import org.web3j.crypto.TransactionEncoder
import org.web3j.protocol.Web3j
import org.web3j.protocol.core.DefaultBlockParameterName
import org.web3j.protocol.core.Response
import org.web3j.protocol.core.methods.request.Transaction
import org.web3j.protocol.core.methods.response.EthBlock
import org.web3j.protocol.core.methods.response.EthGasPrice
import org.web3j.protocol.core.methods.response.EthMaxPriorityFeePerGas
import org.web3j.protocol.http.HttpService
import org.web3j.utils.Numeric

/**
 * Holds one RPC endpoint and chain id per instance; note is a constructor parameter only and is
 * not kept as a property.
 */
class RpcClient(
    val rpcUrl: String,
    val chainId: Long,
    note: String?,
    val account: String
) {

    /**
     * Built on first use and then reused by every call on this instance, so the endpoint and chain
     * are fixed once it exists.
     */
    val client: Web3j by lazy { Web3j.build(HttpService(rpcUrl, HostOverride.client)) }

    /**
     * Each query runs on Dispatchers.IO so its blocking network work stays off the caller's
     * thread.
     */
    suspend fun getTokenBalance(contract: String, owner: String): BigInteger =
        withContext(Dispatchers.IO) { call(contract, "balanceOf", listOf(Address(owner)), uint256) as BigInteger }

    suspend fun getBalance(address: String): BigInteger =
        withContext(Dispatchers.IO) { client.ethGetBalance(address, DefaultBlockParameterName.LATEST).send().ok().balance }

    suspend fun allowance(token: String, owner: String, spender: String): BigInteger =
        withContext(Dispatchers.IO) { call(token, "allowance", listOf(Address(owner), Address(spender)), uint256) as BigInteger }

    fun blockNumber(): BigInteger = client.ethBlockNumber().send().ok().blockNumber

    /** eth_call of a view [function] on [contract]; the first decoded output value, or null. */
    fun call(contract: String, function: String, inputs: List<Type<*>>, output: TypeReference<*>): Any? {
        val f = Function(function, inputs, listOf(output))
        val tx = Transaction.createEthCallTransaction(null, contract, FunctionEncoder.encode(f))
        val value = client.ethCall(tx, DefaultBlockParameterName.LATEST).send().ok().value
        return FunctionReturnDecoder.decode(value, f.outputParameters).firstOrNull()?.value
    }

    fun estimateFee(): FeeQuote {
        // Any failure of this first request is swallowed; the next request runs either way and its
        // failures propagate.
        val priority = runCatching { client.ethMaxPriorityFeePerGas().send() }.getOrNull()
        return feeQuoteFrom(priority, null, client.ethGasPrice().send().ok())
    }

    /**
     * Fee of a plain 21000-gas transfer: base fee plus tip when the latest block and the tip are
     * known, else the node's gas price.
     */
    fun feeQuoteFrom(priority: EthMaxPriorityFeePerGas?, latestBlock: EthBlock?, gasPrice: EthGasPrice): FeeQuote {
        val baseFee = latestBlock?.block?.baseFeePerGasRaw?.let { Numeric.decodeQuantity(it) }
        val tip = priority?.takeIf { !it.hasError() }?.maxPriorityFeePerGas
        val price = if (baseFee != null && tip != null) baseFee + tip else gasPrice.ok().gasPrice
        val gasLimit = BigInteger.valueOf(21_000L)
        val feeRaw = price * gasLimit
        return FeeQuote(true, feeRaw, formatUnits(feeRaw, 18), account, gasLimit, price)
    }

    /**
     * The key string is parsed and its public key derived to build credentials; the nonce is read
     * with the "pending" block tag, and a null gasLimit is estimated by the node.
     */
    suspend fun sendTransaction(to: String, privateKey: String, valueWei: BigInteger, gasLimit: BigInteger?, dataHex: String): TxResult =
        withContext(Dispatchers.IO) {
            val key = Numeric.toBigInt(privateKey)
            val credentials = Credentials.create(ECKeyPair(key, Sign.publicKeyFromPrivate(key)))
            val nonce = client.ethGetTransactionCount(credentials.address, DefaultBlockParameterName.PENDING).send().ok().transactionCount
            val gasPrice = client.ethGasPrice().send().ok().gasPrice
            val limit = gasLimit ?: client.ethEstimateGas(
                Transaction.createFunctionCallTransaction(credentials.address, nonce, gasPrice, null, to, valueWei, dataHex)
            ).send().ok().amountUsed
            val raw = RawTransaction.createTransaction(nonce, gasPrice, limit, to, valueWei, dataHex)
            val signed = Numeric.toHexString(TransactionEncoder.signMessage(raw, chainId, credentials))
            val hash = client.ethSendRawTransaction(signed).send().ok().transactionHash
            TxResult(hash, ChainId.values().firstOrNull { it.evmId == chainId }?.let { ChainExplorers.txUrl(it, hash) } ?: "")
        }

    suspend fun sendNative(to: String, privateKey: String, amount: String, decimals: Int): TxResult =
        sendTransaction(to, privateKey, toWei(amount, decimals), null, "0x")

    suspend fun sendToken(contract: String, to: String, privateKey: String, amount: String, decimals: Int): TxResult {
        val transfer = Function("transfer", listOf(Address(to), Uint256(toWei(amount, decimals))), emptyList())
        return sendTransaction(contract, privateKey, BigInteger.ZERO, null, FunctionEncoder.encode(transfer))
    }

    suspend fun approve(token: String, spender: String, amount: BigInteger, privateKey: String): String? =
        ApproveCall(this, token, spender, amount, privateKey).approve()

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

        private val uint256 = object : TypeReference<Uint256>() {}

        /** One shared client per EVM chain, on the chain's first RPC URL. */
        fun forChain(chain: ChainId): RpcClient = synchronized(cache) { cache.getOrPut("rpc:" + chain.name) {
            val urls = when (chain) {
                ChainId.BSC -> bscRpcUrls
                ChainId.POLYGON -> polygonRpcUrls
                ChainId.ARBITRUM -> arbitrumRpcUrls
                ChainId.OPTIMISM -> optimismRpcUrls
                ChainId.BASE -> baseRpcUrls
                ChainId.AVALANCHE -> avalancheRpcUrls
                ChainId.ETHEREUM -> ethRpcUrls
                else -> error("Unsupported chain")
            }
            RpcClient(urls.first(), chain.evmId!!, null, chain.symbol)
        } } as RpcClient

        /** Raw units to a plain decimal string, e.g. 27650000 with 6 decimals gives "27.65". */
        fun formatUnits(raw: BigInteger, decimals: Int): String =
            BigDecimal(raw, decimals).stripTrailingZeros().toPlainString()

        /** A decimal amount to raw units; digits beyond [decimals] are dropped. */
        fun toWei(amount: String, decimals: Int): BigInteger =
            BigDecimal(amount.trim()).movePointRight(decimals).setScale(0, RoundingMode.DOWN).toBigInteger()

        private fun <T : Response<*>> T.ok(): T = apply { if (hasError()) error(error.message) }
    }
}
