/*
 * Drives MainActivity through wallet creation, auto-lock, phrase import, watch addresses and
 * switching, checking both the visible text and the store or view-model state behind it. Each test
 * starts with setUpPin, and the PIN 1234 entered later is the one it sets; 9999 stands in for a
 * wrong PIN.
 */
package com.tallavik.wallet

import android.os.Looper
import android.view.WindowManager
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import app.wallet.ui3.RestoreStep
import com.tallavik.wallet.testing.MainActivityTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class WalletsTest : MainActivityTestBase() {
    private fun vm() = rule.activity.vm
    /**
     * The infix `and` binds tighter than `!=`, so this tests the FLAG_SECURE bit, which blocks
     * screenshots of the window.
     */
    private fun secure() = rule.activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0

    @Test
    fun createdWalletGoesThroughBackupAndQuizToMain() {
        setUpPin()
        waitFor("Create wallet")
        click("Create wallet")
        waitFor("Show phrase on screen")
        // The screen that can show the phrase already has the window marked secure.
        assertTrue(secure())
        click("Show phrase on screen")
        waitFor("Hide phrase")
        click("Copy")
        rule.waitForIdle()
        assertTrue(store().getBackupFlags(store().activeWalletId).copied)
        click("Continue")
        waitFor("Verify your phrase")
        // The quiz is read from the view model so the test knows the right word for each item; a
        // wrong option for item 0 is any option that differs from it.
        val quiz = vm().uiState.value.seedQuiz!!
        click(quiz.items[0].options.first { it != quiz.items[0].correct })
        waitFor("Wrong word, try again")
        // A wrong pick leaves the quiz on its first item.
        assertEquals(0, vm().uiState.value.seedQuiz!!.current)
        // Items are answered in order; waiting for idle after each lets the next item's options
        // appear before they are tapped.
        quiz.items.forEach { item ->
            click(item.correct)
            rule.waitForIdle()
        }
        waitFor("Wallet")
        assertEquals(RestoreStep.MAIN, vm().uiState.value.gate)
        // Once the main screen is reached, the secure flag is cleared again.
        assertFalse(secure())
    }

    // The auto-lock fires while the phrase shows: the PIN comes first, then the same backup step.
    @Test
    fun lockOnTheBackupScreenHidesThePhraseUntilThePin() {
        setUpPin()
        waitFor("Create wallet")
        click("Create wallet")
        waitFor("Show phrase on screen")
        click("Show phrase on screen")
        // The phrase is shown with numbered words, so the first one appears as "1. word".
        val first = "1. " + vm().uiState.value.pendingMnemonic!!.split(" ").first()
        waitFor(first)
        val scenario = rule.activityRule.scenario
        // Moving to CREATED stops the activity; the main looper then idles one second past the
        // stored auto-lock time, so the lock is due by the time the activity resumes.
        scenario.moveToState(Lifecycle.State.CREATED)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(store().loadAutoLock().seconds().toLong() + 1))
        scenario.moveToState(Lifecycle.State.RESUMED)
        waitFor("Welcome back")
        // Behind the PIN screen the phrase is no longer on screen.
        assertFalse(shown(first))
        keys("1234")
        waitFor("Show phrase on screen")
        // After unlocking, the gate goes back to the backup step instead of skipping it.
        assertEquals(RestoreStep.SEED_BACKUP, vm().uiState.value.gate)
    }

    @Test
    fun importedPhraseGivesItsKnownAddressAndAnInvalidOneIsRefused() {
        setUpPin()
        waitFor("Recover wallet")
        click("Recover wallet")
        val field = rule.onNodeWithText("Recovery phrase (12 words)")
        // Twelve copies of the same word fail the BIP-39 checksum, so the next tap is refused.
        field.performTextInput("abandon ".repeat(12))
        click("Recover wallet")
        waitFor("Invalid recovery phrase")
        // The word picker completes the last word.
        field.performTextReplacement("abandon ".repeat(11) + "abou")
        // "about" is the suggestion the picker offers for the unfinished "abou".
        click("about")
        click("Recover wallet")
        waitFor("0x9858EfFD232B4033E47d90003D41EC34EcaEda94")
    }

    @Test
    fun malformedWatchAddressIsRefusedAndAValidOneIsWatched() {
        setUpPin()
        waitFor("Watch address")
        click("Watch address")
        val field = rule.onNodeWithText("Address")
        // Too short to be an address, so nothing is stored.
        field.performTextInput("0x1234")
        click("Add")
        waitFor("Invalid address")
        assertFalse(store().hasWallet())
        field.performTextReplacement("0x52908400098527886e0f7030069857d2e4169ee7")
        click("Add")
        // The lowercase input is shown in its mixed-case checksum form, which for this address is
        // all capitals.
        waitFor("0x52908400098527886E0F7030069857D2E4169EE7")
        assertTrue(vm().uiState.value.isWatchOnly)
    }

    @Test
    fun switchingWalletsSwitchesTheAddressAndDeletionNeedsThePin() {
        setUpPin()
        store().addWallet("W1", "", "0x52908400098527886E0F7030069857D2E4169EE7", "")
        store().addWallet("W2", "", "0x9858EfFD232B4033E47d90003D41EC34EcaEda94", "")
        // Clearing the ViewModelStore before recreate makes the new activity build a fresh view
        // model that reloads the two wallets added straight to the store.
        rule.activityRule.scenario.onActivity { it.viewModelStore.clear() }
        rule.activityRule.scenario.recreate()
        waitFor("Welcome back")
        keys("1234")
        // W2's address shows first, so the wallet added last is the active one.
        waitFor("0x9858EfFD232B4033E47d90003D41EC34EcaEda94")
        // The active name W2 is tapped first, then W1.
        click("W2")
        click("W1")
        waitFor("0x52908400098527886E0F7030069857D2E4169EE7")
        assertFalse(shown("0x9858EfFD232B4033E47d90003D41EC34EcaEda94"))
        click("W1")
        // Deleting asks for the PIN: the wrong one is refused, the right one removes the active W1
        // and falls back to W2.
        click("Delete wallet")
        keys("9999")
        waitFor("Incorrect PIN")
        keys("1234")
        waitFor("0x9858EfFD232B4033E47d90003D41EC34EcaEda94")
        assertEquals(listOf("W2"), store().listWallets().map { it.name })
    }
}
