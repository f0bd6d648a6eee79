/*
 * Loads a wallet's balances for each requested chain in parallel and returns one ChainHolding per
 * load. The coroutines share one Semaphore, so they all start at once but wait for a permit before
 * doing network work. Most chains first try HoldingIndex.loadServer and fall back to a
 * chain-specific loader when it returns null. TON and Solana reverse this order: they try their
 * index first and use the server only as a fallback.
 */
package com.tallavik.wallet.data

import clients.BitcoinClient
import clients.TronClient
import i6.o_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import java.math.BigInteger

private suspend fun CoroutineScope.loadHoldings(
    wanted: List<ChainId>,
    tokens: List<TokenAsset>,
    gate: Semaphore,
    btcAddress: String?,
    btcClient: BitcoinClient,
    tronAddress: String,
    tronClient: TronClient,
    solAddress: String?,
    tonAddress: String?,
    xrpAddress: String?,
    ltcAddress: String?,
    ethAddress: String,
): List<ChainHolding> {
    // The Deferreds are created in the same order as wanted, so results keep that order after
    // awaitAll.
    val primary = wanted.map { chainId ->
        async {
            gate.withPermit {
                when (chainId) {
                    // BSC never tries loadServer and goes straight to loadEvmIndexedFirst.
                    ChainId.BSC ->
                        HoldingIndex.loadEvmIndexedFirst(chainId, ethAddress, tokens.filter { it.chain == chainId })
                    // Bitcoin and Litecoin send the server an empty token list, so any tokens for
                    // these chains are ignored here.
                    ChainId.BITCOIN ->
                        HoldingIndex.loadServer(chainId, btcAddress.orEmpty(), emptyList())
                            ?: HoldingIndex.loadBitcoin(btcAddress, btcClient)
                    ChainId.LITECOIN ->
                        HoldingIndex.loadServer(chainId, ltcAddress.orEmpty(), emptyList())
                            ?: HoldingIndex.loadLitecoin(ltcAddress)
                    ChainId.TRON -> {
                        val list = tokens.filter { it.chain == chainId }
                        HoldingIndex.loadServer(chainId, tronAddress, list)
                            ?: HoldingIndex.loadTron(tronAddress, tronClient)
                    }
                    ChainId.XRP -> {
                        val list = tokens.filter { it.chain == chainId }
                        HoldingIndex.loadServer(chainId, xrpAddress.orEmpty(), list)
                            ?: HoldingIndex.loadXrp(xrpAddress, list)
                    }
                    ChainId.TON -> {
                        val list = tokens.filter { it.chain == chainId }
                        // runCatching makes an exception from loadTon count the same as a missing
                        // index.
                        val idx = runCatching { HoldingIndex.loadTon(tonAddress, list) }.getOrNull()
                        // An index is kept only if it is fully clean. If idx.ok is true but one
                        // contract failed, the server is tried. If the server returns ok=false,
                        // that partial idx is still returned.
                        if (idx != null && idx.ok && idx.failedContracts.isEmpty()) {
                            idx
                        } else {
                            val server = HoldingIndex.loadServer(chainId, tonAddress.orEmpty(), list)
                            server?.takeIf { it.ok } ?: idx
                                ?: ChainHolding(chainId, ok = false, message = "ton_balance")
                        }
                    }
                    ChainId.SOLANA -> {
                        val list = tokens.filter { it.chain == chainId }
                        val idx = runCatching { HoldingIndex.loadSolana(solAddress, list) }.getOrNull()
                        // Unlike TON, failedContracts is not checked here. Also, a server result
                        // is returned even when its ok is false, and it takes priority over a
                        // failed idx.
                        if (idx != null && idx.ok) {
                            idx
                        } else {
                            val server = HoldingIndex.loadServer(chainId, solAddress.orEmpty(), list)
                            server ?: idx
                                ?: ChainHolding(chainId, ok = false, message = "solana_balance")
                        }
                    }
                    else -> when {
                        chainId.isEvm() -> {
                            val list = tokens.filter { it.chain == chainId }
                            HoldingIndex.loadServer(chainId, ethAddress, list)
                                ?: HoldingIndex.loadEvm(chainId, ethAddress, list)
                        }
                        else -> ChainHolding(chainId, ok = true, nativeWei = BigInteger.ZERO)
                    }
                }
            }
        }
    }
    // Tokens are grouped by RPC key, so one loadCustomEvm call covers every custom token that
    // shares an endpoint.
    val customJobs = tokens.filter { it.usesCustomEvm() }
        .groupBy { it.evmRpcKey()!! }
        .values
        .map { group ->
            async {
                // These jobs take permits from the same gate as the primary jobs, so the limit
                // covers both kinds together.
                gate.withPermit {
                    HoldingIndex.loadCustomEvm(ethAddress, group)
                }
            }
        }
    // Custom-EVM results come before the per-chain results. awaitAll fails as soon as any job
    // throws, which also cancels the other jobs.
    return (customJobs + primary).awaitAll()
}

/** 加载各链持仓（跳过 MARKET 与 CUSTOM_EVM），最多 3 个并发。 */
private suspend inline fun holdingIndexLoad(
    chains: List<ChainId>,
    tokens: List<TokenAsset>,
    btcAddress: String,
    btcClient: BitcoinClient,
    tronAddress: String,
    tronClient: TronClient,
    solAddress: String,
    tonAddress: String,
    xrpAddress: String,
    ltcAddress: String,
    ethAddress: String,
): List<ChainHolding> {
    val holdingChains = o_2.X0(chains).filter { it != ChainId.MARKET && it != ChainId.CUSTOM_EVM }
    // A new semaphore is made on each call, so separate calls do not share the limit.
    val semaphore = Semaphore(3)
    // coroutineScope lets loadHoldings start its async jobs and returns only after every job has
    // finished.
    return coroutineScope {
        loadHoldings(
            wanted = holdingChains,
            tokens = tokens,
            gate = semaphore,
            btcAddress = btcAddress,
            btcClient = btcClient,
            tronAddress = tronAddress,
            tronClient = tronClient,
            solAddress = solAddress,
            tonAddress = tonAddress,
            xrpAddress = xrpAddress,
            ltcAddress = ltcAddress,
            ethAddress = ethAddress,
        )
    }
}
