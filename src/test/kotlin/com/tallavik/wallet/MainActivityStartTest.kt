package com.tallavik.wallet

import android.os.Looper
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.Lifecycle
import com.tallavik.wallet.testing.MainActivityTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import java.time.Duration

class MainActivityStartTest : MainActivityTestBase() {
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
    private fun setUpAndRestart(beforeRestart: () -> Unit = {}) {
        setUpPin()
        beforeRestart()
        store().addWallet("W", "", "0x52908400098527886E0F7030069857D2E4169EE7", "TLa2f6VPqDgRE67v1736s7bJ8Ray5wYjU7", btcAddress = "bc1qar0srrr7xfkvy5l643lydnw9re59gtzzwf5mdq")
        rule.activityRule.scenario.onActivity { it.viewModelStore.clear() }
        rule.activityRule.scenario.recreate()
        waitFor("Welcome back")
    }

    private fun attempt(pin: String) {
        keys(pin)
        rule.waitUntil(10_000) { !rule.activity.vm.uiState.value.pinBusy }
    }

    // The PIN has a 0 from the keypad's bottom row; the message is the status line above the keypad.
    @Test
    fun pinSetThenAfterRestartOnlyTheRightPinUnlocks() {
        setUpAndRestart { store().savePin("2580") }
        attempt("9999")
        waitFor("Incorrect PIN")
        assertEquals(false, shown("Wallet"))
        assertTrue(rule.onNodeWithText("Incorrect PIN").getBoundsInRoot().bottom < rule.onNodeWithText("1").getBoundsInRoot().top)
        attempt("2580")
        waitFor("Wallet")
        assertEquals(false, shown("Welcome back"))
    }

    @Test
    fun biometricUnlockOpensMainWhereTheDeviceAllowsIt() {
        setUpAndRestart {
            store().setBiometricEnabled(true)
            val manager = rule.activity.getSystemService(android.hardware.biometrics.BiometricManager::class.java)
            Shadow.extract<ShadowBiometricManager>(manager).setCanAuthenticate(true)
        }
        rule.waitUntil(10_000) { ShadowBiometricPrompt.getCurrentPrompt() != null }
        rule.runOnUiThread { ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully() }
        waitFor("Wallet")
        assertEquals(true, rule.activity.vm.uiState.value.sessionUnlocked)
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
