/*
 * Fetches balances for a list of assets concurrently, with one AssetBalanceFetcher per asset that
 * shares the same prices, addresses and clients.
 */
package app.bitcoin

import com.tallavik.wallet.data.AssetBalance
import com.tallavik.wallet.data.PriceQuote
import com.tallavik.wallet.data.TokenAsset
import kotlinx.coroutines.*

class AssetBalancesFetcher(
    private val assets: List<TokenAsset>,
    private val prices: Map<String, PriceQuote>,
    private val bitcoinAddress: String?,
    private val btcClient: MempoolApi,
    private val tronAddress: String,
    private val tronClient: TronClient,
    private val evmAddress: String,
) {
    // awaitAll returns results in the order of the input list, and coroutineScope cancels the
    // other children if one fails.
    suspend fun fetch(): List<AssetBalance> = coroutineScope {
        assets.map { asset ->
            async {
                AssetBalanceFetcher(
                    prices, asset, bitcoinAddress, btcClient,
                    tronAddress, tronClient, evmAddress
                ).fetch()
            }
        }.awaitAll()
    }
}
