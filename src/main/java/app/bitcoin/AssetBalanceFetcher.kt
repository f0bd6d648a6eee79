/*
 * Looks up one asset's balance from the client that matches its chain, turns it into a decimal
 * string and returns it with the price quote found under the asset's price key. balance() picks
 * the source from the chain and whether a contract is set, and a blank address gives zero. Bitcoin
 * amounts are shifted eight places, and every other chain goes through RpcClient.formatUnits with
 * the asset's decimals.
 */
package app.bitcoin

import com.tallavik.wallet.data.AssetBalance
import com.tallavik.wallet.data.ChainId
import com.tallavik.wallet.data.PriceQuote
import com.tallavik.wallet.data.TokenAsset
import kotlinx.coroutines.*
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode

class AssetBalanceFetcher(
    private val prices: Map<String, PriceQuote>,
    private val asset: TokenAsset,
    private val bitcoinAddress: String?,
    private val btcClient: MempoolApi,
    private val tronAddress: String,
    private val tronClient: TronClient,
    private val evmAddress: String,
) {
    suspend fun fetch(): AssetBalance {
        // Any failure in balance() becomes zero, so one unreachable node gives a zero row instead
        // of failing the fetch.
        val balance = runCatching { balance() }.getOrDefault(BigInteger.ZERO)
        val quote = prices[asset.priceKey]
        val formatted = if (asset.chain == ChainId.BITCOIN) {
            val sats = balance.toLong()
            if (sats == 0L) "0"
            else {
                // For example, 150000 becomes 0.00150000, and stripping trailing zeros then prints
                // "0.0015".
                val raw = BigDecimal(sats).movePointLeft(8)
                raw.setScale(8, RoundingMode.DOWN)
                    .let { if (it.signum() == 0) BigDecimal.ZERO else it.stripTrailingZeros() }
                    .toPlainString()
            }
        } else {
            RpcClient.formatUnits(balance, asset.decimals)
        }
        return AssetBalance(asset, balance, formatted, quote?.usd, quote?.changePct)
    }

    /**
     * The branches without a contract must come before the general TRON and EVM branches, because
     * those later branches use contract!!.
     */
    private suspend fun balance(): BigInteger = when {
        asset.chain == ChainId.MARKET -> BigInteger.ZERO
        asset.chain == ChainId.BITCOIN -> {
            if (bitcoinAddress.isNullOrBlank()) BigInteger.ZERO
            else btcClient.getBalance(bitcoinAddress)
        }
        asset.chain == ChainId.TRON && asset.contract == null -> {
            if (tronAddress.isBlank()) BigInteger.ZERO
            else tronClient.getBalance(tronAddress)
        }
        asset.chain == ChainId.TRON -> {
            if (tronAddress.isBlank()) BigInteger.ZERO
            else {
                val contract = asset.contract!!
                // Trc20BalanceCoroutine is passed as the block that withContext runs on
                // Dispatchers.IO.
                withContext(Dispatchers.IO, Trc20BalanceCoroutine(tronAddress, tronClient, contract))
            }
        }
        asset.chain.isEvm && asset.contract == null -> {
            if (evmAddress.isBlank()) BigInteger.ZERO
            else RpcClient.forChain(asset.chain).getBalance(evmAddress)
        }
        asset.chain.isEvm -> {
            if (evmAddress.isBlank()) BigInteger.ZERO
            else RpcClient.forChain(asset.chain).getTokenBalance(asset.contract!!, evmAddress)
        }
        else -> BigInteger.ZERO
    }
}
