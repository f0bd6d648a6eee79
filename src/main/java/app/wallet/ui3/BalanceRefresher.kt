/*
 * Refreshes the active wallet's balances, prices and enabled asset set, then publishes them to the
 * view model's UI state. The UI state is first marked as loading and given any non-blank address
 * overrides. It then picks the assets to load, fetches prices with a fallback to cached values and
 * fetches balances with those prices. Assets found with a balance are added to the stored enabled
 * set. The sorted balances and their USD total are written back in one final state update that
 * also clears loading.
 */
package app.wallet.ui3

import app.bitcoin.AssetBalancesFetcher
import com.tallavik.wallet.data.AssetBalance
import com.tallavik.wallet.data.PriceQuote
import com.tallavik.wallet.data.TokenCatalog
import kotlinx.coroutines.flow.update
import java.math.BigInteger
import kotlin.coroutines.cancellation.CancellationException

/**
 * Refreshes balances, prices and the enabled asset list of the active wallet.
 */
internal class BalanceRefresher(
    private val viewModel: WalletViewModel,
    private val ethAddressOverride: String,
    private val tronAddressOverride: String,
    private val btcAddressOverride: String?,
) {
    /**
     * Must run in a coroutine, since balance fetching is suspending; a cancellation during the
     * fetch propagates out and leaves loading set to true.
     */
    suspend fun refresh() {
        val uiState = viewModel.uiState
        val store = viewModel.walletStore
        val priceRepository = viewModel.priceRepository
        uiState.update {
            it.copy(
                loading = true,
                ethAddress = ethAddressOverride.takeUnless { address -> address.isBlank() } ?: it.ethAddress,
                tronAddress = tronAddressOverride.takeUnless { address -> address.isBlank() } ?: it.tronAddress,
                btcAddress = btcAddressOverride ?: it.btcAddress,
                isWatchOnly = store.isActiveWatchOnly(),
            )
        }
        // The enabled ids are read once here and reused later, both to filter assets and to detect
        // whether the stored set changed.
        val enabledIds = store.enabledTokenIds
        val activeWallet = store.activeWallet
        val watchChain = activeWallet?.watchChainFamily()
        // Watch-only wallets load the sendable assets of their chain family; others load sendable or enabled assets.
        val assetsToLoad = TokenCatalog.getAll()
            .filter { asset ->
                if (watchChain != null) {
                    asset.canSendReceive && asset.matchesWatchFamily(watchChain)
                } else {
                    asset.canSendReceive || asset.id in enabledIds
                }
            }
            .distinctBy { it.id }
        val assetPriceKeys = assetsToLoad.map { it.priceKey }
        // Keys are trimmed, uppercased and deduplicated, so " btc " and "BTC" become a single
        // "BTC"; keys that end up blank are dropped.
        val extraPriceKeys = (TokenCatalog.getAll().map { it.priceKey } + assetPriceKeys)
            .map { it.trim().uppercase() }
            .filter { it.isNotEmpty() }
            .distinct()
        // A thrown error becomes null, which the next branch treats the same as an empty result.
        val pricesResult = runCatching { priceRepository.fetchPrices(extraPriceKeys) }.getOrNull()
        // Fresh quotes are merged into the cache; without them the cache, or else the prices already shown, are used.
        val prices = if (!pricesResult.isNullOrEmpty()) {
            val merged = priceRepository.loadCachedPrices().toMutableMap()
            // Fresh quotes replace cached ones under the same key, while cached keys missing from
            // this fetch are kept.
            merged.putAll(pricesResult)
            priceRepository.cachePrices(merged)
            merged
        } else {
            val cached: Map<String, PriceQuote> = priceRepository.loadCachedPrices()
            if (cached.isEmpty()) uiState.value.prices else cached
        }
        val balances = runCatching {
            AssetBalancesFetcher(
                assets = assetsToLoad,
                prices = prices,
                bitcoinAddress = btcAddressOverride,
                btcClient = viewModel.mempoolApi,
                tronAddress = tronAddressOverride.ifBlank { uiState.value.tronAddress.orEmpty() },
                tronClient = viewModel.tronClient,
                evmAddress = ethAddressOverride.ifBlank { uiState.value.ethAddress.orEmpty() },
            ).fetch()
        }.getOrElse { error ->
            if (error is CancellationException) throw error
            // Any non-cancellation failure yields no balances, so no holdings are added and the
            // total becomes 0.0.
            emptyList()
        }
        // Only sendable assets with a strictly positive raw balance count as holdings.
        val nonZero = balances.filter { it.asset.canSendReceive && it.balanceRaw > BigInteger.ZERO }
        val holdingIds = nonZero.map { it.asset.id }.toSet()
        // Held assets get enabled; watch-only wallets keep only the ids of their chain family.
        val nextEnabled = if (watchChain != null) {
            (enabledIds + holdingIds).filter { id ->
                val asset = TokenCatalog.byId(id)
                asset != null && asset.matchesWatchFamily(watchChain)
            }.toSet()
        } else {
            enabledIds + holdingIds
        }
        // The store is written only when the set actually differs, which avoids redundant writes.
        if (nextEnabled != enabledIds) {
            store.setEnabledTokenIds(nextEnabled)
        }
        // A missing USD value sorts as 0.0, and ties sort by uppercase symbol, so BTC at $5 comes
        // before ETH at $5.
        val sorted = balances.sortedWith(
            compareByDescending<AssetBalance> { it.usdValue ?: 0.0 }
                .thenBy { it.asset.symbol.uppercase() },
        )
        // Balances without a USD value are left out of the total rather than counted as zero.
        val totalUsd = sorted.mapNotNull { it.usdValue }.sum()
        uiState.update {
            it.copy(
                btcAddress = btcAddressOverride ?: it.btcAddress,
                balances = sorted,
                enabledTokenIds = nextEnabled,
                prices = prices,
                loading = false,
                totalUsd = totalUsd,
                wallets = store.listWallets(),
                activeWalletId = store.activeWalletId,
                isWatchOnly = store.isActiveWatchOnly(),
                catalogCount = TokenCatalog.marketCount(),
            )
        }
    }
}
