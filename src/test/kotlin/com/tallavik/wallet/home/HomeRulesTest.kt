/*
 * Checks two pure rules on fixed data: how homeBalances filters and orders the home coin list, and
 * how searchCoins matches and ranks catalog entries by symbol, name and chain.
 */
package com.tallavik.wallet.home

import app.wallet.ui.homeBalances
import app.wallet.ui3.RestoreStep
import app.wallet.ui3.WalletUiState
import com.tallavik.wallet.data.AssetBalance
import com.tallavik.wallet.data.ChainId
import com.tallavik.wallet.data.TokenCatalog
import content.searchCoins
import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigInteger

class HomeRulesTest {
    // usd = null leaves the coin unpriced; raw is in the coin's smallest unit.
    private fun bal(id: String, raw: Long, usd: Double?) = AssetBalance(TokenCatalog.byId(id)!!, BigInteger.valueOf(raw), "", usd)
    /**
     * The ETH raw value is 0.001 ETH, $3.50 at $3500.
     */
    private val balances = listOf(
        bal("usdt_eth", 990_000, 1.0),          // $0.99
        bal("usdt_tron", 1_000_000, 1.0),       // $1.00
        bal("trx", 5_000_000, null),            // held, unpriced
        bal("eth", 1_000_000_000_000_000, 3500.0),
        bal("avax", 0, 35.0),
        bal("dai_eth", 9_000_000_000_000_000_000, 1.0), // not enabled
    )
    /**
     * dai_eth is held but left out, so it never shows however large its balance.
     */
    private val enabled = setOf("usdt_eth", "usdt_tron", "trx", "eth", "avax")
    private fun shown(hideSmall: Boolean) =
        homeBalances(WalletUiState(RestoreStep.MAIN, balances = balances, enabledTokenIds = enabled, hideSmallBalances = hideSmall)).map { it.asset.id }

    @Test
    fun enabledCoinsHeldFirstThenByValueAndSmallOnesHiddenBelowOneDollar() {
        // Held coins come first by value: ETH $3.50, USDT on TRON $1.00, USDT on Ethereum $0.99,
        // then TRX, held but unpriced, and last AVAX, with a zero balance.
        assertEquals(listOf("eth", "usdt_tron", "usdt_eth", "trx", "avax"), shown(false))
        // Hiding small balances keeps only values of at least $1; the $0.99 USDT, the unpriced TRX
        // and the empty AVAX drop out.
        assertEquals(listOf("eth", "usdt_tron"), shown(true))
    }

    @Test
    fun searchRanksExactSymbolFirstMatchesNamesAndKeepsAWatchWalletToItsChains() {
        // The extra symbols are added to the shared catalog, and finally resets it with an empty
        // list so later tests see the plain catalog.
        TokenCatalog.mergeBinanceBases(listOf("USDTX", "SOL"))
        try {
            // USDTX comes first in the catalog, USDT's exact match first in the result.
            assertEquals(listOf("USDT", "USDTX"), searchCoins(TokenCatalog.getAll(), "usdt", null).map { it.symbol }.distinct())
            // "tether" matches by name; every hit is USDT.
            assertEquals(setOf("USDT"), searchCoins(TokenCatalog.getAll(), "tether", null).map { it.symbol }.toSet())
            // The TRON chain filter leaves only the TRON USDT.
            assertEquals(listOf("usdt_tron"), searchCoins(TokenCatalog.getAll(), "usdt", ChainId.TRON).map { it.id })
        } finally {
            TokenCatalog.mergeBinanceBases(emptyList())
        }
    }
}
