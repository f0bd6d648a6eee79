/*
 * Robolectric UI tests of start-up through `MainActivityTestBase`. They cover choosing a language
 * that is stored and leads to PIN set-up, and how the PIN dots are drawn. After a restart over the
 * same store they cover unlocking by the right PIN only and by biometrics. The last test covers
 * the auto-lock delay and the lockout after repeated wrong PINs.
 */
package com.tallavik.wallet

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.Lifecycle
import app.wallet.theme.AppColors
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
        // Both flags are read back from the store, so the choice is known to be saved and not just
        // shown.
        assertEquals(true, store().isLanguageAr)
        assertEquals(true, store().hasChosenLanguage())
    }

    @Test
    fun typedPinDotsAreFilledAndTheOthersShowTheLightScreen() {
        tap("English")
        tap("Continue")
        waitFor("Create your PIN")
        keys("12")
        rule.waitForIdle()
        val view = rule.activity.window.decorView
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { view.draw(Canvas(shot)) }
        // Only typed dots are drawn in the plain accent colour; the dots row is centred, so the
        // last (empty) dot mirrors the first (typed) one.
        val accent = AppColors.Accent.toArgb()
        // Collects every pixel drawn in exactly the accent colour; these belong to the typed dots.
        val typed = (0 until shot.height).flatMap { y -> (0 until shot.width).filter { shot.getPixel(it, y) == accent }.map { it to y } }
        // Four pixels inside the leftmost accent pixel, so the point falls within the first dot
        // rather than on its edge.
        val x = typed.minOf { it.first } + 4
        val y = typed.map { it.second }.average().toInt()
        // Mirroring x across the width lands on the last dot, which is empty after two digits.
        val empty = Color(shot.getPixel(shot.width - 1 - x, y)).luminance()
        // x = 10 on the same row is taken to be plain screen background; the empty dot must be
        // within 0.1 luminance of it.
        val screen = Color(shot.getPixel(10, y)).luminance()
        assertTrue("empty dot $empty, screen $screen", Math.abs(empty - screen) < 0.1f)
    }

    // Language, PIN set-up and a wallet, then a new activity and view model over the same store.
    private fun setUpAndRestart(beforeRestart: () -> Unit = {}) {
        setUpPin()
        beforeRestart()
        // A wallet is added so the restarted app has something to unlock.
        store().addWallet("W", "", "0x52908400098527886E0F7030069857D2E4169EE7", "TLa2f6VPqDgRE67v1736s7bJ8Ray5wYjU7", btcAddress = "bc1qar0srrr7xfkvy5l643lydnw9re59gtzzwf5mdq")
        // `recreate` keeps view models by default; clearing the store makes the new activity build
        // a fresh one that reads its state from the store.
        rule.activityRule.scenario.onActivity { it.viewModelStore.clear() }
        rule.activityRule.scenario.recreate()
        waitFor("Welcome back")
    }

    private fun attempt(pin: String) {
        keys(pin)
        // Waits out the PIN check, so the next digits are not typed while a check is still
        // running.
        rule.waitUntil(10_000) { !rule.activity.vm.uiState.value.pinBusy }
    }

    // The PIN has a 0 from the keypad's bottom row; the message is the status line above the keypad.
    @Test
    fun pinSetThenAfterRestartOnlyTheRightPinUnlocks() {
        // Replaces the set-up PIN with "2580" before the restart.
        setUpAndRestart { store().savePin("2580") }
        attempt("9999")
        waitFor("Incorrect PIN")
        assertEquals(false, shown("Wallet"))
        // The error line must sit entirely above the "1" key.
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
            // Without this the device reports no usable biometrics, and no prompt would appear.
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
        // The delay is read from the store, so the timings below follow whatever value is
        // configured.
        val seconds = store().loadAutoLock().seconds().toLong()
        val scenario = rule.activityRule.scenario
        // Back before the delay ends: still unlocked.
        scenario.moveToState(Lifecycle.State.CREATED)
        // The clock runs one second short of the delay while the activity is only CREATED.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds - 1))
        scenario.moveToState(Lifecycle.State.RESUMED)
        // A further 5 s while resumed must not lock the session, because the delay counts only
        // time away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitFor("Wallet")
        assertEquals(false, shown("Welcome back"))
        // Away for the whole delay: locked.
        scenario.moveToState(Lifecycle.State.CREATED)
        // One second past the delay while away, so the resumed activity must show the unlock
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds + 1))
        scenario.moveToState(Lifecycle.State.RESUMED)
        waitFor("Welcome back")
        // From the fifth failure the store locks the PIN out, the right one too.
        repeat(5) { attempt("9999") }
        waitFor("Too many attempts — wait 30s")
        // Even the right PIN is refused during the lockout, so the main screen stays hidden.
        attempt("1234")
        assertEquals(false, shown("Wallet"))
    }
}
