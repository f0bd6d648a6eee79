/*
 * Builds per-chain balance snapshots for a wallet and folds them into displayable asset balances.
 * load runs one IO coroutine per requested chain, or one per RPC group for custom EVM. Each loader
 * catches its own failures into a ChainHolding with ok=false instead of throwing, so one chain
 * cannot sink the others. EVM loaders fall back through Blockscout, a batch server and public
 * RPCs, and any result other than Blockscout is forced to complete=false. merge resolves each
 * catalog token against its snapshot, falling back to previousKnown, and appends positive-balance
 * tokens with usable metadata that the catalog lacks.
 */
package com.tallavik.wallet.data

import util.XrpCurrencyParser

import format.AssetValuation

import com.google.gson.JsonObject
import com.google.gson.JsonParser

import clients.EvmRpcClient
import clients.BitcoinBalanceClient
import clients.SolanaBalanceClient
import clients.TonBalanceClient
import clients.TronClient
import clients.BitcoinClient
import clients.XrpBalanceClient

import java.math.BigInteger
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 多鏈餘額索引：EVM、TRON、Bitcoin、Litecoin、Solana、TON、XRP 與自訂 EVM 各自抓取原生與代幣餘額，
 * 單鏈失敗不影響整份；市場代幣一律歸零。
 */
object HoldingIndex {

    /**
     * One client serves every get call: connect is capped at 12 s, each read at 20 s and the whole
     * call at 25 s, so a stalled explorer or server fails its chain instead of hanging its
     * coroutine.
     */
    private val http = OkHttpClient.Builder()
        .connectTimeout(12, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .callTimeout(25, TimeUnit.SECONDS)
        .build()

    /**
     * EVM 鏈：先用區塊高度最高的公共 RPC，再退 Blockscout，最後以預設 RPC 逐檔查代幣。
     */
    private suspend fun loadEvm(chain: ChainId, ethAddress: String, tokens: List<TokenAsset>): ChainHolding {
        // A blank address yields an ok zero-balance snapshot without any network call.
        if (ethAddress.isBlank()) return ChainHolding(chain, true, BigInteger.ZERO)
        val rpc = readHighestRpc(chain, ethAddress, tokens)
        // complete is cleared because the RPC only queried catalog contracts; in merge a complete
        // snapshot turns an absent token into zero, which would be wrong here.
        if (rpc != null) return rpc.copy(complete = false)
        // Blockscout is reached only when no public RPC answered, and its result keeps complete =
        // true since it lists every token the address holds.
        val bs = readBlockscout(chain, ethAddress)
        if (bs != null) return bs
        // The last resort uses the chain's default client and never returns null, so a failure
        // here surfaces as an ok=false snapshot.
        return readCatalogFromRpc(chain, ethAddress, tokens).copy(complete = false)
    }

    /**
     * 先讀 Blockscout（一次 list），再退自家 server、最高區塊的公共 RPC，最後以預設 RPC 逐檔查代幣。
     */
    private suspend fun loadEvmIndexedFirst(
        chain: ChainId,
        ethAddress: String,
        tokens: List<TokenAsset>,
    ): ChainHolding {
        if (ethAddress.isBlank()) return ChainHolding(chain, true, BigInteger.ZERO)
        // In this order a Blockscout listing wins outright and stays complete.
        readBlockscout(chain, ethAddress)?.let { return it }
        // The server answer is forced incomplete, so a catalog token it did not list falls back to
        // previousKnown in merge instead of reading as zero.
        loadServer(chain, ethAddress, tokens)?.let { s ->
            return s.copy(complete = false)
        }
        readHighestRpc(chain, ethAddress, tokens)?.let { return it.copy(complete = false) }
        return readCatalogFromRpc(chain, ethAddress, tokens).copy(complete = false)
    }

    /** Blockscout：原生餘額 + 完整代幣列表（視為完整索引）；任何失敗回 null。 */
    private fun readBlockscout(chain: ChainId, ethAddress: String): ChainHolding? {
        // Chains without a Blockscout API return null, letting callers move to the next source.
        val api = ChainExplorers.blockscoutApi(chain) ?: return null
        // Any throw from either request or either parser collapses to null; get itself throws on a
        // non-2xx status or an empty body.
        return runCatching {
            val nativeRaw = parseCoinBalance(get("$api/addresses/$ethAddress"))
            val list = parseTokenBalances(get("$api/addresses/$ethAddress/token-balances"))
            ChainHolding(chain, true, nativeRaw, list, complete = true)
        }.getOrNull()
    }

    /**
     * Reads the native balance, then each catalog contract one by one through
     * EvmRpcClient.forChain. A per-token throw only adds that contract to failedContracts, while a
     * throw from client creation or the native read makes the whole snapshot ok=false.
     */
    private suspend fun readCatalogFromRpc(
        chain: ChainId,
        ethAddress: String,
        tokens: List<TokenAsset>,
    ): ChainHolding = try {
        val client = EvmRpcClient.forChain(chain)
        val nativeWei = client.fetchNativeBalance(ethAddress)
        val free = mutableListOf<IndexedToken>()
        val failed = hashSetOf<String>()
        for (t in tokens) {
            // Tokens without a contract are skipped; the native balance covers them.
            val c = t.contract ?: continue
            try {
                free.add(IndexedToken(c, client.fetchTokenBalance(ethAddress, c), t.symbol, t.name, t.decimals))
            } catch (_: Exception) {
                failed.add(c)
            }
        }
        // error is set to rpc_error only when at least one token failed; e.g. 3 contracts with 1
        // failing give 2 tokens, 1 failed contract and error rpc_error.
        ChainHolding(
            chain,
            true,
            nativeWei,
            free,
            if (failed.isEmpty()) null else "rpc_error",
            failed,
        )
    } catch (e: Exception) {
        ChainHolding(chain, false, error = e.message ?: "rpc_error")
    }

    /**
     * 依區塊高度由高到低試各公共 RPC，用第一條讀得到的 RPC 取原生與代幣餘額。
     */
    private fun readHighestRpc(chain: ChainId, ethAddress: String, tokens: List<TokenAsset>): ChainHolding? {
        // Chains without an evmId have no public RPCs to probe.
        val chainId = chain.evmId ?: return null
        // Each URL is probed in turn for its block number; unreachable ones drop out and the rest
        // are sorted highest first. E.g. heights 100, unreachable and 98 give the order first URL,
        // then third.
        val live = rpcUrls(chain).mapNotNull { rpc ->
            runCatching {
                val block = EvmRpcClient(rpc, "", chain.symbol, chainId).blockNumber()
                rpc to block
            }.getOrNull()
        }.sortedByDescending { it.second }

        // The first node whose native balance read succeeds returns the snapshot; a native failure
        // moves on to the next node, while token failures only accumulate in failedContracts.
        live.forEach { (rpc, _) ->
            val client = EvmRpcClient(rpc, "", chain.symbol, chainId)
            runCatching {
                val native = client.nativeBalance(ethAddress)
                val free = mutableListOf<IndexedToken>()
                val failed = hashSetOf<String>()
                tokens.forEach { t ->
                    val c = t.contract ?: return@forEach
                    try {
                        free.add(IndexedToken(c, client.tokenBalance(c, ethAddress), t.symbol, t.name, t.decimals))
                    } catch (_: Exception) {
                        failed.add(c)
                    }
                }
                ChainHolding(chain, true, native, free, failedContracts = failed)
            }.getOrNull()?.let { return it }
        }
        // Reached when the chain has no URLs or every node failed.
        return null
    }

    /** 各 EVM 鏈的公共 RPC 端點。 */
    private fun rpcUrls(chain: ChainId): List<String> = when (chain) {
        // Only these seven EVM chains have public endpoints; any other chain gets an empty list,
        // so readHighestRpc returns null for it.
        ChainId.ETHEREUM -> listOf(
            "https://ethereum.publicnode.com",
            "https://1rpc.io/eth",
            "https://rpc.mevblocker.io",
        )
        ChainId.BSC -> listOf(
            "https://bsc-dataseed.binance.org",
            "https://bsc-dataseed1.binance.org",
            "https://bsc.publicnode.com",
        )
        ChainId.POLYGON -> listOf(
            "https://polygon-bor.publicnode.com",
            "https://1rpc.io/matic",
            "https://polygon.drpc.org",
        )
        ChainId.ARBITRUM -> listOf(
            "https://arbitrum-one.publicnode.com",
            "https://1rpc.io/arb",
            "https://arb1.arbitrum.io/rpc",
        )
        ChainId.OPTIMISM -> listOf(
            "https://optimism.publicnode.com",
            "https://1rpc.io/op",
            "https://mainnet.optimism.io",
        )
        ChainId.BASE -> listOf(
            "https://base.publicnode.com",
            "https://1rpc.io/base",
            "https://mainnet.base.org",
        )
        ChainId.AVALANCHE -> listOf(
            "https://api.avax.network/ext/bc/C/rpc",
            "https://avalanche-c-chain-rpc.publicnode.com",
            "https://avalanche.publicnode.com",
        )
        else -> emptyList()
    }

    /** server 批次索引 `/api/v1/balances`：一次取原生與代幣餘額，未回傳的合約記為失敗。 */
    private fun loadServer(chain: ChainId, address: String, tokens: List<TokenAsset>): ChainHolding? {
        // A blank address sends no query.
        if (address.isBlank()) return null
        val contracts = tokens.mapNotNull { it.contract }
        val qAddr = URLEncoder.encode(address, "UTF-8")
        // Contracts are joined with commas before encoding, so a catalog without contracts sends
        // an empty tokens parameter.
        val qContracts = URLEncoder.encode(contracts.joinToString(","), "UTF-8")
        val chainName = chain.name
        val url = "${"https://wallet-backend.example".trimEnd('/')}/api/v1/balances?chain=$chainName&address=$qAddr&tokens=$qContracts"
        return runCatching {
            val root = JsonParser.parseString(get(url)).asJsonObject
            // An error field, or a missing or non-integer nativeRaw, returns null from loadServer
            // itself, so the caller falls through to RPC.
            if (root.get("error") != null) return null
            val nativeRaw = root.get("nativeRaw")?.asString?.toBigIntegerOrNull() ?: return null
            // Lowercased contract keys let server addresses in any case match catalog entries for
            // symbol, name and decimals.
            val bySymbol = tokens.mapNotNull { t -> t.contract?.let { it.lowercase() to t } }.toMap()
            val tokensOut = root.getAsJsonArray("tokens")?.mapNotNull { el ->
                val o = el.asJsonObject
                val c = o.get("contract")?.asString?.trim().orEmpty()
                // Entries with a missing or non-integer raw are dropped, and so they are counted
                // as failed below.
                val raw = o.get("raw")?.asString?.toBigIntegerOrNull() ?: return@mapNotNull null
                val key = c.lowercase()
                val cat = bySymbol[key]
                // A contract absent from the catalog gets an empty symbol and decimals -1, which
                // keeps merge from adding it as a discovered token.
                IndexedToken(c, raw, cat?.symbol.orEmpty(), cat?.name.orEmpty(), cat?.decimals ?: -1)
            } ?: emptyList()
            val got = tokensOut.map { it.contract.lowercase() }.toSet()
            // Any requested contract the response did not return is failed; e.g. requesting A and
            // B and receiving only a gives failed = {B}.
            val failed = contracts.filter { it.lowercase() !in got }.toSet()
            ChainHolding(chain, true, nativeRaw, tokensOut, failedContracts = failed)
        }.getOrNull()
    }

    /** TON：原生餘額 + 每個 jetton 合約各查一次；單檔失敗記入 failedContracts 並保留最後錯誤。 */
    private fun loadTon(address: String?, tokens: List<TokenAsset>): ChainHolding {
        if (address.isNullOrBlank()) return ChainHolding(ChainId.TON, true, BigInteger.ZERO)
        return try {
            val client = TonBalanceClient()
            val nativeRaw = client.nativeBalance(address)
            val free = mutableListOf<IndexedToken>()
            val failed = mutableSetOf<String>()
            var lastErr: String? = null
            // The whole token list is passed in; entries with a null or blank contract are skipped
            // and each remaining contract is queried separately.
            tokens.filter { !it.contract.isNullOrBlank() }.forEach { t ->
                val c = t.contract!!
                try {
                    free.add(IndexedToken(c, client.tokenBalance(address, c), t.symbol, t.name, t.decimals))
                } catch (e: Exception) {
                    failed.add(c)
                    // Only the last failure message survives as the snapshot error; earlier ones
                    // are overwritten.
                    lastErr = e.message ?: "ton_http"
                }
            }
            ChainHolding(ChainId.TON, true, nativeRaw, free, lastErr, failed)
        } catch (e: Exception) {
            // A failure in client creation or the native read marks TON not ok, with ton_balance
            // as the message when the exception has none.
            ChainHolding(ChainId.TON, false, error = e.message ?: "ton_balance")
        }
    }

    /** XRP：原生餘額 + 各 trust line；帳戶不存在（xrp_account）視為 0 餘額。 */
    private fun loadXrp(address: String?, tokens: List<TokenAsset> = emptyList()): ChainHolding {
        if (address.isNullOrBlank()) return ChainHolding(ChainId.XRP, true, BigInteger.ZERO)
        return try {
            val client = XrpBalanceClient()
            val nativeRaw = client.nativeBalance(address)
            val free = mutableListOf<IndexedToken>()
            val failed = hashSetOf<String>()
            tokens.forEach { t ->
                val c = t.contract ?: return@forEach
                // Contracts that XrpCurrencyParser cannot parse are skipped without being recorded
                // as failed, so merge treats them like unlisted tokens.
                val cur = XrpCurrencyParser.parse(c) ?: return@forEach
                try {
                    // Unlike the other chains, the token's decimals are handed to the client along
                    // with the parsed currency.
                    free.add(IndexedToken(c, client.tokenBalance(address, cur, t.decimals), t.symbol, t.name, t.decimals))
                } catch (_: Exception) {
                    failed.add(c)
                }
            }
            ChainHolding(
                ChainId.XRP,
                true,
                nativeRaw,
                free,
                if (failed.isEmpty()) null else "rpc_error",
                failed,
            )
        } catch (e: Exception) {
            val m = e.message ?: "history_http"
            // An error message containing xrp_account is read as a missing account, which gives an
            // ok snapshot with zero native and no tokens.
            if (m.contains("xrp_account")) {
                ChainHolding(ChainId.XRP, true, BigInteger.ZERO)
            } else {
                ChainHolding(ChainId.XRP, false, error = m)
            }
        }
    }

    /**
     * Solana makes one native read and one token-balance call per contract in the passed list; a
     * per-token throw lands in failedContracts, and any other throw marks Solana not ok.
     */
    private fun loadSolana(address: String?, tokens: List<TokenAsset>): ChainHolding {
        if (address.isNullOrBlank()) return ChainHolding(ChainId.SOLANA, true, BigInteger.ZERO)
        return try {
            val client = SolanaBalanceClient()
            val nativeRaw = client.nativeBalance(address)
            val free = mutableListOf<IndexedToken>()
            val failed = hashSetOf<String>()
            tokens.forEach { t ->
                val c = t.contract ?: return@forEach
                try {
                    free.add(IndexedToken(c, client.tokenBalance(address, c), t.symbol, t.name, t.decimals))
                } catch (_: Exception) {
                    failed.add(c)
                }
            }
            ChainHolding(
                ChainId.SOLANA,
                true,
                nativeRaw,
                free,
                if (failed.isEmpty()) null else "rpc_error",
                failed,
            )
        } catch (e: Exception) {
            // e.message may be null here; unknown() later substitutes history_http.
            ChainHolding(ChainId.SOLANA, false, error = e.message)
        }
    }

    /**
     * The Litecoin balance comes from BitcoinBalanceClient with no token reads, and any throw
     * marks the chain not ok.
     */
    private fun loadLitecoin(address: String?): ChainHolding {
        if (address.isNullOrBlank()) return ChainHolding(ChainId.LITECOIN, true, BigInteger.ZERO)
        return try {
            ChainHolding(ChainId.LITECOIN, true, BitcoinBalanceClient().balance(address))
        } catch (e: Exception) {
            ChainHolding(ChainId.LITECOIN, false, error = e.message ?: "history_http")
        }
    }

    /**
     * The caller supplies the BitcoinClient, so load's btcClient decides how the balance is
     * fetched; only the native balance is read.
     */
    private fun loadBitcoin(address: String?, client: BitcoinClient): ChainHolding {
        if (address.isNullOrBlank()) return ChainHolding(ChainId.BITCOIN, true, BigInteger.ZERO)
        return try {
            ChainHolding(ChainId.BITCOIN, true, client.balance(address))
        } catch (e: Exception) {
            ChainHolding(ChainId.BITCOIN, false, error = e.message ?: "history_http")
        }
    }

    /** TRON：原生 TRX + 各 TRC-20 餘額；查無資料視為 0。 */
    private suspend fun loadTron(address: String, tronClient: TronClient): ChainHolding {
        if (address.isBlank()) return ChainHolding(ChainId.TRON, true, BigInteger.ZERO)
        return try {
            // A null from fetchBalances is read as no on-chain data and reported as an ok zero
            // snapshot, not a failure.
            val bal = tronClient.fetchBalances(address)
                ?: return ChainHolding(ChainId.TRON, true, BigInteger.ZERO)
            // TRC-20 entries carry no metadata (empty symbol and name, decimals -1); catalog
            // tokens still match them by contract in merge, but discovery skips them.
            val toks = bal.tokenBalances.entries.map { IndexedToken(it.key, it.value, "", "", -1) }
            ChainHolding(ChainId.TRON, true, bal.nativeBalance, toks)
        } catch (e: Exception) {
            ChainHolding(ChainId.TRON, false, error = e.message ?: "history_http")
        }
    }

    /** 自訂 EVM：以自身 RPC 查原生幣 + 該代幣餘額（每代幣一次，單幣失敗各自保留舊值）。 */
    private fun loadCustomEvm(ethAddress: String, tokens: List<TokenAsset>): ChainHolding {
        // The group's settings come from its first custom-EVM token; a list with none, the
        // fallback group from customEvmGroups, yields an ok zero snapshot with no rpcUrl.
        val t = tokens.firstOrNull { it.usesCustomEvm() }
            ?: return ChainHolding(ChainId.CUSTOM_EVM, true, BigInteger.ZERO)
        if (ethAddress.isBlank()) {
            // rpcUrl and evmChainId are set even on the blank-address path, since balanceFor finds
            // this group's snapshot by them.
            return ChainHolding(ChainId.CUSTOM_EVM, true, BigInteger.ZERO, rpcUrl = t.rpcUrl, evmChainId = t.evmChainId)
        }
        return try {
            // One client built from the group's first token serves every token in the group.
            val client = EvmRpcClient.fromAsset(t)
            val nativeRaw = client.nativeBalance(ethAddress)
            val free = mutableListOf<IndexedToken>()
            val failed = hashSetOf<String>()
            tokens.forEach { tk ->
                val c = tk.contract ?: return@forEach
                try {
                    free.add(IndexedToken(c, client.tokenBalance(c, ethAddress), tk.symbol, tk.name, tk.decimals))
                } catch (_: Exception) {
                    failed.add(c)  // 只放失敗；merge 會為未回應代幣沿用上次值
                }
            }
            ChainHolding(
                ChainId.CUSTOM_EVM, true, nativeRaw, free, if (failed.isEmpty()) null else "rpc_error",
                failedContracts = failed, rpcUrl = t.rpcUrl, evmChainId = t.evmChainId,
            )
        } catch (e: Exception) {
            // The failure still carries rpcUrl and evmChainId, so the group's tokens resolve to
            // this failed snapshot and fall back to previousKnown.
            ChainHolding(ChainId.CUSTOM_EVM, false, error = e.message ?: "rpc_error", rpcUrl = t.rpcUrl, evmChainId = t.evmChainId)
        }
    }

    /** 依 rpcUrl+chainId 分組自訂 EVM 代幣；沒有自訂代幣時整份清單為一組。 */
    private fun customEvmGroups(tokens: List<TokenAsset>): List<List<TokenAsset>> =
        tokens.filter { it.usesCustomEvm() }
            .groupBy { it.rpcUrl.orEmpty().lowercase() to it.evmChainId }
            .values.toList()
            .ifEmpty { listOf(tokens) }

    /** 在 IO 上依 [chains] 並行掃描各鏈，回傳每鏈快照（單鏈成敗隔離）。 */
    suspend fun load(
        chains: List<ChainId>,
        ethAddress: String?,
        tronAddress: String?,
        btcAddress: String?,
        solAddress: String? = null,
        tonAddress: String? = null,
        xrpAddress: String? = null,
        ltcAddress: String? = null,
        tronClient: TronClient,
        btcClient: BitcoinClient,
        tokens: List<TokenAsset> = emptyList(),
    ): List<ChainHolding> = withContext(Dispatchers.IO) {
        // Each chain becomes one async job, except custom EVM, which fans out one job per RPC
        // group; flatMap keeps the jobs in request order.
        val jobs = chains.flatMap { chain ->
            if (chain == ChainId.CUSTOM_EVM) {
                // A null ethAddress becomes empty, which loadCustomEvm treats as blank and answers
                // with a zero snapshot.
                return@flatMap customEvmGroups(tokens).map { g -> async { loadCustomEvm(ethAddress.orEmpty(), g) } }
            }
            listOf(async {
                // Solana, TON and XRP receive the full token list, while built-in EVM chains get
                // only their own non-custom tokens.
                when (chain) {
                    ChainId.TRON -> loadTron(tronAddress.orEmpty(), tronClient)
                    ChainId.BITCOIN -> loadBitcoin(btcAddress, btcClient)
                    ChainId.LITECOIN -> loadLitecoin(ltcAddress)
                    ChainId.SOLANA -> loadSolana(solAddress, tokens)
                    ChainId.TON -> loadTon(tonAddress, tokens)
                    ChainId.XRP -> loadXrp(xrpAddress, tokens)
                    ChainId.CUSTOM_EVM -> loadCustomEvm(ethAddress.orEmpty(), tokens)
                    else -> loadEvm(
                        chain,
                        ethAddress.orEmpty(),
                        tokens.filter { it.chain == chain && !it.usesCustomEvm() },
                    )
                }
            })
        }
        // awaitAll returns results in the order the jobs were started.
        jobs.awaitAll()
    }

    /**
     * 把索引結果套目錄 + 上次已知值 + 發現的新代幣。
     *
     * 每個代幣獨立判定：拿不到就沿用上次已知、都沒有才「-.-」，
     * **絕不把 RPC 失敗當真實零值**。
     */
    fun merge(
        catalog: List<TokenAsset>,
        holdings: List<ChainHolding>,
        previousKnown: Map<String, BigInteger>,
        prices: Map<String, PriceQuote> = emptyMap(),
    ): HoldingMerge {
        // Built-in snapshots are keyed by chain; those with an rpcUrl (custom EVM groups) are left
        // out because balanceFor finds them by rpcUrl and chain id. When two snapshots share a
        // chain, the later one wins.
        val indexed = holdings.associateBy { h ->
            if (!h.rpcUrl.isNullOrBlank()) null else h.chain
        }.filterKeys { it != null }.mapKeys { it.key!! }
        // Collects ids of tokens that ended up unknown, returned in HoldingMerge.
        val cached = mutableSetOf<String>()
        // 目錄代幣可能對映到內建鏈或自訂 EVM（用自身 rpc+chainId 找對應的索引結果）；市場代幣無餘額來源。
        val assets = catalog.map { t ->
            val quote = prices[t.priceKey]
            // Market tokens have no balance source and are always shown as a known zero with their
            // price.
            when {
                t.chain == ChainId.MARKET -> known(t, BigInteger.ZERO, quote)
                else -> balanceFor(t, quote, holdings, indexed, previousKnown, cached)
            }
        }.toMutableList()
        val discovered = mutableListOf<CustomToken>()
        for (h in holdings) {
            // Discovery scans only ok built-in snapshots; custom EVM groups never add tokens.
            if (!h.ok || h.chain == ChainId.CUSTOM_EVM) continue
            // Chains without a registered network cannot form an asset id and are skipped.
            val network = NetworkRegistry.byChain(h.chain) ?: continue
            for (t in h.tokens) {
                // Zero or negative balances, unknown decimals (-1 from the server or TRON) and
                // blank symbols are ignored, so only tokens with a positive balance and usable
                // metadata are added.
                if (t.raw.signum() <= 0) continue
                if (t.decimals < 0 || t.symbol.isBlank()) continue
                // Contracts already in the catalog for this chain, compared case-insensitively,
                // were handled above.
                if (catalog.any { it.chain == h.chain && it.contract.equals(t.contract, ignoreCase = true) }) continue
                val discoveredToken = CustomToken(
                    assetId = CustomAssetsCodec.tokenId(network.id, t.contract),
                    networkId = network.id,
                    chain = h.chain.name,
                    contract = t.contract,
                    symbol = t.symbol,
                    name = t.name.ifBlank { t.symbol },
                    decimals = t.decimals,
                    coingeckoId = t.symbol,
                    false,
                )
                // A token that cannot become a TokenAsset, or whose id is already present, e.g.
                // because the index listed it twice, is dropped.
                val asset = discoveredToken.toTokenAsset() ?: continue
                if (assets.any { it.asset.id == asset.id }) continue
                discovered.add(discoveredToken)
                // Discovered tokens are always known, since their balance came from this round's
                // index.
                assets.add(known(asset, t.raw, prices[asset.priceKey]))
            }
        }
        return HoldingMerge(assets, discovered, cached)
    }

    private fun balanceFor(
        t: TokenAsset,
        quote: PriceQuote?,
        holdings: List<ChainHolding>,
        indexed: Map<ChainId, ChainHolding>,
        previousKnown: Map<String, BigInteger>,
        cached: MutableSet<String>,
    ): AssetBalance {
        // 自訂 EVM：以來源 token 自身的 rpcUrl+chainId 比對該來源的索引結果。
        val idx = if (t.usesCustomEvm()) {
            // A custom-EVM token matches the first snapshot with the same evmChainId and a
            // case-insensitively equal rpcUrl.
            holdings.firstOrNull {
                it.evmChainId == t.evmChainId && it.rpcUrl.equals(t.rpcUrl, ignoreCase = true)
            }
        } else {
            indexed[t.chain]
        }
        // With no snapshot or a failed one, previousKnown wins; otherwise the token is unknown and
        // its id goes into cached.
        if (idx == null || !idx.ok) {
            previousKnown[t.id]?.let { return known(t, it, quote) }
            cached.add(t.id)
            return unknown(t, idx?.error, quote)
        }
        if (t.contract == null) {
            // Native entries take nativeRaw, or zero if it is absent.
            return known(t, idx.nativeRaw ?: BigInteger.ZERO, quote)
        }
        // 合約代幣：本輪讀取失敗（在 failedContracts）就沿用上次已知值、都沒有才未知。
        if (idx.failedContracts.any { it.equals(t.contract, ignoreCase = true) }) {
            return previousKnown[t.id]?.let { known(t, it, quote) }
                ?: run { cached.add(t.id); unknown(t, idx.error, quote) }
        }
        // Worked case: contract X missing from a complete Blockscout snapshot resolves to zero,
        // while the same miss on an RPC snapshot (complete=false) uses previousKnown for t.id, or
        // unknown if there is none.
        val ft = idx.tokens.find { it.contract.equals(t.contract, ignoreCase = true) }
        return when {
            ft != null -> known(t, ft.raw, quote)
            // 完整索引回了但列表中沒有此代幣 → 真實的 0。
            idx.complete -> known(t, BigInteger.ZERO, quote)
            else -> previousKnown[t.id]?.let { known(t, it, quote) }
                ?: run { cached.add(t.id); unknown(t, idx.error, quote) }
        }
    }

    /**
     * A known balance gets its third field from AssetValuation.value for the token and raw amount,
     * plus the quote's price fields.
     */
    private fun known(t: TokenAsset, raw: BigInteger, quote: PriceQuote?): AssetBalance =
        AssetBalance(t, raw, AssetValuation.value(t, raw), quote?.usd, quote?.changePct, known = true)

    /**
     * An unknown balance shows -.- with raw zero and known=false; the price fields still carry the
     * quote, and a null error defaults to history_http.
     */
    private fun unknown(t: TokenAsset, error: String?, quote: PriceQuote?): AssetBalance =
        AssetBalance(t, BigInteger.ZERO, "-.-", quote?.usd, quote?.changePct, known = false, error = error ?: "history_http")

    /** GET 成功且有 body 才算；非 2xx / 空 body / IO 例外一律丟出。*/
    private fun get(url: String): String {
        val req = Request.Builder().url(url).get()
            .header("Accept", "application/json")
            .header("User-Agent", "ExampleWallet")
            .build()
        // use closes the response even when error() throws; the body is read before the status
        // check, so the thrown message carries only the HTTP code.
        http.newCall(req).execute().use { resp ->
            val body = resp.body?.string().orEmpty()
            if (!resp.isSuccessful || body.isBlank()) {
                // error() throws IllegalStateException, which the callers' runCatching or try
                // blocks turn into a fallback.
                error("history_http ${resp.code}")
            }
            return body
        }
    }

    /** Blockscout 地址回應的 `coin_balance` → 原生 raw。*/
    fun parseCoinBalance(body: String): BigInteger {
        val root = JsonParser.parseString(body).asJsonObject
        // A missing or JSON-null coin_balance throws; the value is read as a string and must parse
        // as a base-10 integer.
        val s = root.get("coin_balance")?.takeUnless { it.isJsonNull }?.asString
            ?: error("history_http missing_coin_balance")
        return s.toBigIntegerOrNull() ?: error("history_http bad_coin_balance")
    }

    /** Blockscout token-balances 回應（陣列或 `items`）→ 帶 metadata 的代幣列表（略過 NFT）。*/
    fun parseTokenBalances(body: String): List<IndexedToken> {
        val el = JsonParser.parseString(body)
        // Accepts either a bare array or an object with an items array; anything else throws.
        val arr = when {
            el.isJsonArray -> el.asJsonArray
            el.isJsonObject -> el.asJsonObject.getAsJsonArray("items")
                ?: error("history_http missing_items")
            else -> error("history_http missing_items")
        }
        return arr.mapNotNull { item ->
            if (!item.isJsonObject) return@mapNotNull null
            tokenFrom(item.asJsonObject)
        }
    }

    private fun tokenFrom(item: JsonObject): IndexedToken? {
        // Returns null whenever a field needed for an IndexedToken is missing, so one malformed
        // entry never invalidates the rest.
        val token = item.getAsJsonObject("token") ?: return null
        val type = token.get("type")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
        // Types containing 721 or 1155 are skipped as NFT standards, whose value is not a fungible
        // balance.
        if (type.contains("721") || type.contains("1155")) return null
        val contract = token.get("address")?.takeUnless { it.isJsonNull }?.asString?.trim().orEmpty()
        if (contract.isBlank()) return null
        // decimals is read as a string and then parsed, so both numeric and quoted values work;
        // negatives are rejected.
        val decimals = token.get("decimals")?.takeUnless { it.isJsonNull }?.asString?.toIntOrNull()
            ?: return null
        if (decimals < 0) return null
        val valueStr = item.get("value")?.takeUnless { it.isJsonNull }?.asString ?: return null
        // value must be a raw integer string; fractional or malformed values drop the entry.
        val raw = valueStr.toBigIntegerOrNull() ?: return null
        val symbol = token.get("symbol")?.takeUnless { it.isJsonNull }?.asString?.trim().orEmpty()
        val name = token.get("name")?.takeUnless { it.isJsonNull }?.asString?.trim().orEmpty()
        return IndexedToken(contract, raw, symbol, name, decimals)
    }
}
