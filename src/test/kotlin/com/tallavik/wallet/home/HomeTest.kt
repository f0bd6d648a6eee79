/*
 * Runs the home screen over the seeded stub wallet, checking the totals, hiding balances across a
 * restart, the coin list editor, a price refresh, a stub chain that is down and a watch-only
 * wallet. home installs the wallet, launches and unlocks MainActivity, runs the test body and
 * closes the scenario; the stub server's prices and down list are changed to steer what the next
 * load sees.
 */
package com.tallavik.wallet.home

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import app.wallet.ui3.WalletUiState
import com.tallavik.wallet.MainActivity
import com.tallavik.wallet.data.ChainId
import com.tallavik.wallet.data.SecureWalletStore
import com.tallavik.wallet.testing.AppTestRunner
import com.tallavik.wallet.testing.Stubs
import com.tallavik.wallet.testing.TestWallet
import com.tallavik.wallet.testing.TestWallet.unlock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

// Seed: ETH 0.5 + Arbitrum 0.05 + Base 0.02 at $3500, BNB 0.8, POL 12, BTC 0.002, TRX 150 and
// USDT/USDC on five chains give $3,119.40; TRON's part (TRX 150 + USDT 75) is $93.
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h880dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTest {
    @get:Rule val rule = createEmptyComposeRule()

    private lateinit var store: SecureWalletStore
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun waitFor(text: String) = rule.waitUntil(15_000) { shown(text) }
    private fun scrollTo(text: String) = rule.onNode(hasScrollAction()).performScrollToNode(hasText(text))
    /**
     * Copies the view model's current state on the main thread; the !! fails if the block did not
     * run.
     */
    private fun ActivityScenario<MainActivity>.state(): WalletUiState { var s: WalletUiState? = null; onActivity { s = it.vm.uiState.value }; return s!! }

    private fun home(watchTron: Boolean = false, block: (ActivityScenario<MainActivity>) -> Unit) {
        store = TestWallet.install()
        // The watch wallet is added after install; the $93 TRON-only total in its test shows it is
        // the active one.
        if (watchTron) store.addWatchWallet("Watch", ChainId.TRON, TestWallet.keys.tronAddress)
        ActivityScenario.launch(MainActivity::class.java).use { rule.unlock(); block(it) }
    }

    @Test
    fun seededBalancesAndTotalShowAndHidingMasksThemAcrossARestart() = home { scenario ->
        waitFor("$3,119.40")
        // 0.5 ETH × $3500 = $1,750.00; 250 USDT at $1 = $250.00.
        assertTrue(shown("0.5 ETH") && shown("$1,750.00") && shown("250 USDT") && shown("$250.00"))
        rule.onNodeWithContentDescription("Hide balance").performClick()
        waitFor("••••••")
        assertFalse(shown("$3,119.40") || shown("0.5 ETH"))
        assertTrue(store.isBalanceHidden)
        // Clearing the ViewModelStore before recreate forces a new view model, so the mask after
        // the restart comes from the stored flag and not from memory.
        scenario.onActivity { it.viewModelStore.clear() }
        scenario.recreate()
        rule.unlock()
        // Waits until balances have loaded, so the missing total below means it is masked, not
        // that it has not loaded yet.
        rule.waitUntil(15_000) { scenario.state().balances.isNotEmpty() }
        assertTrue(shown("••••••"))
        assertFalse(shown("$3,119.40"))
        rule.onNodeWithContentDescription("Show balance").performClick()
        waitFor("$3,119.40")
    }

    @Test
    fun manageCoinsTakesACoinOffTheHomeAndSearchFindsOne() = home {
        waitFor("$3,119.40")
        scrollTo("Manage coins")
        assertTrue(shown("AVAX"))
        rule.onNodeWithText("Manage coins").performClick()
        waitFor("Search")
        rule.onNodeWithContentDescription("Remove avax").performClick()
        // The change reaches the store in the background, so the test waits for it.
        rule.waitUntil(5_000) { "avax" !in store.enabledTokenIds }
        val field = rule.onNodeWithText("Search")
        field.performTextInput("link")
        rule.onNodeWithContentDescription("Add link_eth").performClick()
        rule.waitUntil(5_000) { "link_eth" in store.enabledTokenIds }
        field.performTextReplacement("zzzz")
        waitFor("No results")
        rule.onNodeWithContentDescription("Back").performClick()
        waitFor("$3,119.40")
        scrollTo("Manage coins")
        assertFalse(shown("AVAX"))
        assertTrue(shown("LINK"))
    }

    @Test
    fun aNewPriceShowsAfterARefresh() = home { scenario ->
        waitFor("$3,119.40")
        // The second value of the pair is what Markets shows as +1.00%.
        Stubs.server.market.prices["ETH"] = 4000.0 to 1.0
        // Waits for the first load to finish before asking for a refresh.
        rule.waitUntil(15_000) { !scenario.state().loading }
        rule.onNodeWithContentDescription("Refresh").performClick()
        // 0.57 ETH at $500 more.
        waitFor("$3,404.40")
        // 0.5 ETH × $4000 = $2,000.00.
        assertTrue(shown("$2,000.00"))
        rule.onNodeWithText("Markets").performClick()
        waitFor("$4,000.00")
        assertTrue(shown("+1.00%"))
    }

    @Test
    fun aChainThatIsDownLeavesTheOthersShown() {
        // With the TRON host down, TRON's $93 drops out: $3,119.40 − $93 = $3,026.40.
        Stubs.server.down += "api.trongrid.io"
        home {
            waitFor("$3,026.40")
            assertTrue(shown("$1,750.00"))
            // TRX still has a row, showing 0.
            scrollTo("0 TRX")
        }
    }

    @Test
    fun aWatchWalletShowsItsChainsBalancesAndRefusesToSend() = home(watchTron = true) {
        // Only the TRON watch address counts: TRX 150 plus USDT 75 make $93.
        waitFor("$93.00")
        assertTrue(shown("150 TRX") && !shown("0.5 ETH"))
        rule.onNodeWithText("Send").performClick()
        waitFor("Watch-only wallet — send and swap are disabled")
    }
}
