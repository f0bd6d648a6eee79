/*
 * Drives MainActivity through Compose UI tests to send ETH and to show and copy the receive
 * address, checking the outcome against the Stubs server's EVM ledger and the clipboard. Each test
 * installs TestWallet, launches the activity, unlocks it, then taps home actions and waits on
 * visible text. The send test forces the view model's loading flag on before sending, so the send
 * must succeed during a balance refresh. It then follows a wrong PIN, the right PIN, the result
 * screen and the save-recipient prompt, which must not return once it has been answered.
 */
package com.tallavik.wallet.send

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.tallavik.wallet.MainActivity
import com.tallavik.wallet.testing.AppTestRunner
import com.tallavik.wallet.testing.Stubs
import com.tallavik.wallet.testing.TestWallet
import com.tallavik.wallet.testing.TestWallet.unlock
import kotlinx.coroutines.flow.update
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.math.BigInteger

/** The send and receive routes, opened from home's actions after unlocking. */
@RunWith(AppTestRunner::class)
// 320dp wide: wider, Robolectric never settles the layout of an AlertDialog holding a text field.
@Config(qualifiers = "w320dp-h880dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SendReceiveTest {
    /**
     * An empty rule, because each test launches the activity itself through ActivityScenario.
     */
    @get:Rule val rule = createEmptyComposeRule()
    private val to = "0x2222222222222222222222222222222222222222"

    /**
     * Counts matching nodes instead of asserting, so it never throws and can serve as a waitUntil
     * condition.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    /**
     * Types into the one text field inside a dialog; onNode fails if none or several match.
     */
    private fun pin(digits: String) = rule.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput(digits)

    // A balance refresh runs all through the send (its loading flag, as BalanceRefresher holds it).
    // The save-recipient prompt follows the result's Done on the send screen; answered, it is gone.
    @Test
    fun ethGoesOutOnlyAfterTheRightPinDuringARefreshAndOffersToSaveTheRecipient() {
        TestWallet.install()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            rule.unlock()
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            rule.onNodeWithText("Send").performClick()
            // Waits for the first load to end, so the loading flag forced on next is not switched
            // off by that load finishing.
            rule.waitUntil(10_000) { shown("Send ETH") && !activity.vm.uiState.value.loading }
            // Copies the state with loading set to true; nothing later in the test sets it back.
            activity.vm.uiState.update { it.copy(loading = true) }
            rule.onNodeWithText("Recipient address (Ethereum)").performTextInput(to)
            rule.onNodeWithText("Amount").performTextInput("0.01")
            rule.onNodeWithText("Review & send").performClick()
            // This "Send" is the confirmation on the review step.
            rule.onNodeWithText("Send").performClick()
            pin("9999")
            rule.waitUntil(10_000) { shown("Incorrect PIN") }
            // After the wrong PIN, no transaction is recorded and the recipient on chain 1 still
            // holds zero.
            assertNull(activity.vm.uiState.value.lastTx)
            assertEquals(BigInteger.ZERO, Stubs.server.evm.balance(1, to))
            pin("1234")
            rule.waitUntil(20_000) { shown("Transaction sent") }
            // 0.01 ETH at 18 decimals is 10^16 wei, the exact rise expected.
            assertEquals(BigInteger.TEN.pow(16), Stubs.server.evm.balance(1, to))
            rule.onNodeWithText("Done").performClick()
            rule.waitUntil(10_000) { shown("Save recipient") }
            // The prompt appears over the send screen, which is still shown.
            assertTrue(shown("Send ETH"))
            rule.onNodeWithText("Later").performClick()
            // Answering "Later" closes the send screen and clears pendingContactPrompt.
            rule.waitUntil(10_000) { !shown("Send ETH") }
            assertNull(activity.vm.uiState.value.pendingContactPrompt)
            rule.onNodeWithText("Send").performClick()
            rule.waitUntil(10_000) { shown("Send ETH") }
            // A fresh send screen does not bring the answered prompt back.
            assertFalse(shown("Save recipient"))
        }
    }

    @Test
    fun receiveShowsTheWalletsAddressAndCopiesIt() {
        TestWallet.install()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            rule.unlock()
            rule.onNodeWithText("Receive").performClick()
            rule.waitUntil(10_000) { shown("Receive ETH") }
            // The receive screen shows the installed wallet's ETH address as text.
            rule.onNodeWithText(TestWallet.keys.ethAddress).assertExists()
            rule.onNodeWithText("Copy address").performClick()
            val clip = ApplicationProvider.getApplicationContext<Context>().getSystemService(ClipboardManager::class.java)
            // The first clip item must be the same address; clip!! fails if there is no clipboard
            // service.
            assertEquals(TestWallet.keys.ethAddress, clip!!.primaryClip?.getItemAt(0)?.text?.toString())
            // The confirmation text appears after the copy.
            rule.waitUntil(10_000) { shown("Address copied") }
        }
    }
}
