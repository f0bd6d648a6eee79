package com.tallavik.wallet

import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import com.tallavik.wallet.data.SecureWalletStore
import com.tallavik.wallet.testing.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h880dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityStartTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private fun store() = SecureWalletStore(ApplicationProvider.getApplicationContext())
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun waitFor(text: String) = rule.waitUntil(10_000) { shown(text) }
    private fun keys(pin: String) = pin.forEach { rule.onNodeWithText(it.toString()).performClick() }
    // The language screen scrolls; a node below the fold is scrolled to before the tap.
    private fun tap(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()
    private fun ok() = rule.onAllNodes(hasClickAction()).onLast().performClick()

    @Test
    fun languageChoiceIsStoredAndLeadsToPinSetup() {
        rule.onNodeWithText("Choose your language").assertExists()
        tap("العربية")
        tap("متابعة")
        waitFor("أنشئ رمز PIN")
        assertEquals(true, store().isLanguageAr)
        assertEquals(true, store().hasChosenLanguage())
    }

    // Language, PIN set-up and a wallet, then a new activity and view model over the same store.
    private fun setUpAndRestart() {
        tap("English")
        tap("Continue")
        waitFor("Create your PIN")
        keys("1234"); ok()
        waitFor("Confirm your PIN")
        keys("1234")
        rule.waitUntil(10_000) { store().hasPin() }
        store().addWallet("W", "", "0x52908400098527886E0F7030069857D2E4169EE7", "TLa2f6VPqDgRE67v1736s7bJ8Ray5wYjU7", btcAddress = "bc1qar0srrr7xfkvy5l643lydnw9re59gtzzwf5mdq")
        rule.activityRule.scenario.onActivity { it.viewModelStore.clear() }
        rule.activityRule.scenario.recreate()
        waitFor("Welcome back")
    }

    private fun attempt(pin: String) {
        keys(pin)
        rule.waitUntil(10_000) { !rule.activity.vm.uiState.value.pinBusy }
    }

    @Test
    fun pinSetThenAfterRestartOnlyTheRightPinUnlocks() {
        setUpAndRestart()
        attempt("9999")
        waitFor("Incorrect PIN")
        assertEquals(false, shown("Wallet"))
        attempt("1234")
        waitFor("Wallet")
        assertEquals(false, shown("Welcome back"))
    }

    @Test
    fun sessionLocksAfterTheAutoLockDelayAndPinLocksOutFromTheFifthFailure() {
        setUpAndRestart()
        keys("1234")
        waitFor("Wallet")
        val seconds = store().loadAutoLock().seconds().toLong()
        val scenario = rule.activityRule.scenario
        // Back before the delay ends: still unlocked.
        scenario.moveToState(Lifecycle.State.CREATED)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds - 1))
        scenario.moveToState(Lifecycle.State.RESUMED)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitFor("Wallet")
        assertEquals(false, shown("Welcome back"))
        // Away for the whole delay: locked.
        scenario.moveToState(Lifecycle.State.CREATED)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds + 1))
        scenario.moveToState(Lifecycle.State.RESUMED)
        waitFor("Welcome back")
        // From the fifth failure the store locks the PIN out, the right one too.
        repeat(5) { attempt("9999") }
        waitFor("Too many attempts — wait 30s")
        attempt("1234")
        assertEquals(false, shown("Wallet"))
    }
}
