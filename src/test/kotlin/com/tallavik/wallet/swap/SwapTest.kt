/*
 * Tests the swap screen against the stub EVM chain. onSwap installs and unlocks a wallet, seeds
 * ethAddress into uiState and replaces the activity's content with SwapScreen for one token. Each
 * test then types an amount, waits for the quote and confirms with the PIN through the dialog.
 * Outcomes are read from the transactions the chain recorded from this wallet, each named by its
 * input's first 10 characters, and from stub balances and allowances. Progress is checked by
 * polling uiState fields (swapQuote, message, requirePinConfirm, pendingSwap) through until, which
 * idles the rule before every check.
 */
package com.tallavik.wallet.swap

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import app.ui.util.SwapScreen
import app.wallet.theme.AppColors
import app.wallet.ui3.LocalizedText
import app.wallet.ui3.PendingSwap
import app.wallet.ui3.SwapExecutor
import app.wallet.ui3.WalletViewModel
import com.tallavik.wallet.MainActivity
import com.tallavik.wallet.api.getSwapQuote
import com.tallavik.wallet.data.TokenCatalog
import com.tallavik.wallet.testing.AppTestRunner
import com.tallavik.wallet.testing.Stubs
import com.tallavik.wallet.testing.TestWallet
import com.tallavik.wallet.testing.TestWallet.unlock
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.EvmStub
import java.math.BigInteger
import kotlin.math.roundToInt

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h880dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SwapTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * sentByMe and the balance lookups compare by plain string equality, so the case has to match
     * what the stub stores.
     */
    private val me = TestWallet.keys.ethAddress.lowercase()
    private val usdt = "0x55d398326f99059ff775485246999027b3197955"
    private val feeTo = "0x1111111111111111111111111111111111111111"
    private val bsc get() = Stubs.server.evm.chain(56)
    /**
     * Moves the decimal point 18 places, so "0.03" becomes 30000000000000000. toBigIntegerExact
     * throws if more than 18 fraction digits are given.
     */
    private fun wei(human: String) = human.toBigDecimal().movePointRight(18).toBigIntegerExact()
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun sentByMe() = bsc.txs.filter { it.from == me }
    /**
     * The first 10 characters are "0x" plus an 8-hex-digit selector. Any prefix missing from
     * EvmStub.METHODS, such as an empty input, is reported as native.
     */
    private fun methodsSent() = sentByMe().map { EvmStub.METHODS[it.input.take(10)] ?: "native" }

    /**
     * The unlocked app with the swap route's screen in place. The home screen (another job) has no
     * way in yet, so the screen is set as WalletApp's NavHost would show it, and the wallet's
     * address is put in the state as the wallet loading does.
     */
    private fun onSwap(tokenId: String, test: (WalletViewModel) -> Unit) {
        TestWallet.install()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            rule.unlock()
            lateinit var vm: WalletViewModel
            scenario.onActivity { a ->
                vm = a.vm
                vm.uiState.update { it.copy(ethAddress = TestWallet.keys.ethAddress) }
                a.setContent { LocalizedText.provideDirection(false) { SwapScreen(a.vm, tokenId) {} } }
            }
            // Runs inside use, so the activity is alive for the whole test and is closed
            // afterwards.
            test(vm)
        }
    }

    // The view model's work resumes on the main looper, which runs while the rule waits for idle.
    private fun until(done: () -> Boolean) = rule.waitUntil(20_000) { rule.waitForIdle(); done() }
    /**
     * Targets the first editable field. Text replacement overwrites the field, so repeated calls
     * never append, and "" clears it.
     */
    private fun amount(text: String) = rule.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement(text)
    /**
     * Taps Swap, waits for the view model to ask for the PIN, then types each digit. The
     * dialog-ancestor filter stops a digit from matching the same text elsewhere, such as an
     * amount of "1". When dots is given, it records the accent pixel count after each key.
     */
    private fun pin(vm: WalletViewModel, pin: String, dots: MutableList<Int>? = null) {
        rule.onNodeWithText("Swap").performClick()
        until { vm.uiState.value.requirePinConfirm }
        pin.forEach { rule.onNode(hasText(it.toString()) and hasAnyAncestor(isDialog())).performClick(); dots?.add(accentPixels()) }
    }
    // The PIN dialog's pixels in the filled dots' colour.
    private fun accentPixels(): Int {
        rule.waitForIdle()
        // The most recent dialog is the PIN dialog. Its decor view is drawn on the UI thread into
        // a bitmap of the view's own size.
        val view = ShadowDialog.getLatestDialog().window!!.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { view.draw(Canvas(bitmap)) }
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // Exact-colour matching. Callers compare the counts with one another, not against a fixed
        // number.
        return pixels.count { it == AppColors.Accent.toArgb() }
    }

    @Test
    fun usdtToBnbSendsFeeApproveAndRouterCallAtTheQuotedAmounts() = onSwap("usdt_bsc") { vm ->
        amount("10")
        // 10 USDT less the 0.3% fee (0.03) at 580 USD/BNB.
        rule.waitUntil(10_000) { shown("0.017189655172413793 BNB") }
        // 0.3% of 10 is 0.03, which leaves the 9.97 that the quote above converts at 580 (9.97 /
        // 580 = 0.017189655172413793).
        assertTrue(shown("0.3% · 0.03 USDT"))
        pin(vm, TestWallet.PIN)
        until { vm.uiState.value.message?.startsWith("Swapped · 0.3% fee") == true }
        assertEquals(listOf("transfer", "approve", "swap"), methodsSent())
        // Destructures in send order; the assert above has already fixed the count at three and
        // the order.
        val (fee, approve, swap) = sentByMe()
        // The fee is a token transfer sent to the token contract, and it shows up as 0.03 on the
        // fee recipient's balance.
        assertEquals(usdt, fee.to); assertEquals(wei("0.03"), Stubs.server.evm.balance(56, feeTo, usdt))
        assertEquals(usdt, approve.to); assertEquals(Stubs.server.evm.router, swap.to)
        // Dropping "0x" (2), the selector (8) and the first 32-byte argument (64 hex digits) is 74
        // characters. What remains is the approve amount.
        assertEquals(wei("9.97"), EvmStub.big(approve.input.drop(74)))
        assertEquals(EvmStub.swapData(usdt, EvmStub.NATIVE, wei("9.97"), wei("0.017189655172413793")), swap.input)
        assertTrue(sentByMe().all { it.error == null })
        // The full 10 (9.97 swapped plus 0.03 fee) has left the wallet's token balance.
        assertEquals(wei("30"), Stubs.server.evm.balance(56, me, usdt))
        assertNull(vm.uiState.value.pendingSwap)
    }

    @Test
    fun bnbToUsdtPaysTheFeeInBnbAndNeedsNoApprove() = onSwap("bnb") { vm ->
        val before = Stubs.server.evm.balance(56, me, usdt)
        amount("0.1")
        // 0.1 less 0.3% is 0.0997, and 0.0997 × 580 = 57.826.
        rule.waitUntil(10_000) { shown("57.826 USDT") }
        pin(vm, TestWallet.PIN)
        until { vm.uiState.value.message?.startsWith("Swapped") == true }
        assertEquals(listOf("native", "swap"), methodsSent())
        // The first transaction is a plain value transfer of the 0.0003 fee. The swap carries the
        // remaining 0.0997 as its value.
        assertEquals(wei("0.0003"), sentByMe()[0].value)
        assertEquals(wei("0.0997"), sentByMe()[1].value)
        // Measured against the balance before the swap, so the test does not depend on the seeded
        // amount.
        assertEquals(before + wei("57.826"), Stubs.server.evm.balance(56, me, usdt))
    }

    @Test
    fun aSufficientAllowanceSendsNoApprove() = onSwap("usdt_bsc") { vm ->
        bsc.tokens.getValue(usdt).allow[me to Stubs.server.evm.router] = wei("1000")
        val from = TokenCatalog.byId("usdt_bsc")!!
        // Calls the API and SwapExecutor directly, so no screen or PIN is involved.
        runBlocking {
            val quote = vm.api.getSwapQuote(56, from.contract!!, "native", wei("5").toString(), TestWallet.keys.ethAddress, 100)
            SwapExecutor(vm, PendingSwap(from, TokenCatalog.byId("bnb")!!, "5", quote)).execute()
        }
        assertEquals(listOf("transfer", "swap"), methodsSent())
        // 5 less the 0.3% fee (0.015) is 4.985 pulled by the router, and 1000 − 4.985 = 995.015.
        assertEquals(wei("995.015"), bsc.tokens.getValue(usdt).allow[me to Stubs.server.evm.router])
    }

    @Test
    fun badAmountsGetNoQuoteAndQuoteErrorsAndWrongPinAreShownAndPinDotsCountTheDigits() = onSwap("usdt_bsc") { vm ->
        amount("1")
        // A real quote first, so that its clearing below can be seen.
        until { vm.uiState.value.swapQuote != null }
        // A blank amount drops the quote at once; zero or text asks the server for none.
        amount("")
        rule.waitForIdle()
        assertNull(vm.uiState.value.swapQuote)
        for (bad in listOf("0", "abc")) {
            amount(bad)
            // Gives any delayed quote request both virtual and real time to run. Both fields
            // staying null means no request succeeded or failed.
            rule.mainClock.advanceTimeBy(1_000)
            Thread.sleep(300)
            rule.waitForIdle()
            assertNull(vm.uiState.value.swapQuote)
            assertNull(vm.uiState.value.message)
        }
        rule.onNodeWithText("Swap").performClick()
        // Without a quote, Swap shows a message and never opens the PIN dialog.
        until { vm.uiState.value.message == "Request a quote first" }
        assertEquals(false, vm.uiState.value.requirePinConfirm)
        // A wrong PIN keeps the swap waiting and sends nothing. The dots fill one per digit typed.
        amount("1")
        until { vm.uiState.value.swapQuote != null }
        val dots = mutableListOf<Int>()
        pin(vm, "9999", dots)
        // Each count divided by the first and rounded. For example, counts of 50, 100 and 151 give
        // 1, 2 and 3, so the filled area grows by one dot per digit. Only three counts are used,
        // because the fourth digit submits the PIN.
        assertEquals(listOf(1, 2, 3), dots.take(3).map { (it.toDouble() / dots[0]).roundToInt() })
        until { vm.uiState.value.message == "Incorrect PIN" }
        // After a wrong PIN the swap stays pending and nothing reaches the chain.
        assertTrue(vm.uiState.value.pendingSwap != null && sentByMe().isEmpty())
        // CAKE is not in the backend's swap table: the server's error is the message.
        vm.clearPending()
        // The same token on both sides can't swap: the quote goes, so Swap asks for one.
        rule.onNodeWithText("To: BNB").performClick()
        // Picks USDT as the To token while From is already USDT.
        rule.onNodeWithText("USDT").performClick()
        rule.onNodeWithText("Swap").performClick()
        until { vm.uiState.value.message == "Request a quote first" }
        rule.onNodeWithText("From: USDT").performClick()
        // The server's error code is shown verbatim as the message, and the quote is dropped.
        rule.onNodeWithText("CAKE").performClick()
        until { vm.uiState.value.message == "unsupported_token" }
        assertNull(vm.uiState.value.swapQuote)
    }
}
