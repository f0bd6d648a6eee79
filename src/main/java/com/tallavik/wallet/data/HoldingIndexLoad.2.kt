package com.tallavik.wallet.data

import clients.BitcoinClient
import clients.TronClient
import i6.o_2
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore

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
    // MARKET and CUSTOM_EVM are filtered out, so only the remaining chains are passed on for
    // loading.
    val holdingChains = o_2.X0(chains).filter { it != ChainId.MARKET && it != ChainId.CUSTOM_EVM }
    // A shared limit that lets at most three chain loads run at the same time.
    val semaphore = Semaphore(3)
    // This returns only after every child coroutine started here completes, and one failure
    // cancels the rest.
    return coroutineScope {
        loadChainHoldings(
            chains = holdingChains,
            tokens = tokens,
            semaphore = semaphore,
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
