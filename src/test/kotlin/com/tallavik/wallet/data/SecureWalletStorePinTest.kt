/*
 * Checks SecureWalletStore's PIN lock-out: failures are counted, a right PIN resets the count, and
 * from the fifth failure each further wrong PIN locks for longer, up to a cap. Time is moved
 * forward on Robolectric's clock rather than waited out.
 */
package com.tallavik.wallet.data

import android.app.Application
import com.tallavik.wallet.testing.FakeAndroidKeyStore
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

// Instrumenting the package routes its System.currentTimeMillis() to Robolectric's clock.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.tallavik.wallet.data"])
class SecureWalletStorePinTest {
    /**
     * Installed before each test, before the store is built.
     */
    @Before fun setUp() = FakeAndroidKeyStore.install()

    /**
     * Moves the shadow clock that the instrumented package reads as System.currentTimeMillis().
     */
    private fun later(seconds: Long) = ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds))

    @Test fun pinChecksAndLockOut() {
        val store = SecureWalletStore(RuntimeEnvironment.getApplication())
        store.savePin("1234")
        assertEquals(PinVerifyResult.Ok, store.verifyPin("1234"))
        // A right PIN resets the failure count.
        repeat(4) { assertEquals(PinVerifyResult.Wrong, store.verifyPin("0000")) }
        assertEquals(PinVerifyResult.Ok, store.verifyPin("1234"))
        repeat(4) { assertEquals(PinVerifyResult.Wrong, store.verifyPin("0000")) }
        // From the 5th failure: 30 s × (fails − 4).
        assertEquals(PinVerifyResult.Locked(30_000), store.verifyPin("0000"))
        // While locked even the right PIN is refused, and the count does not rise.
        assertTrue(store.verifyPin("1234") is PinVerifyResult.Locked)
        // 31 s outlasts the 30 s lock, so the next wrong PIN counts as the 6th failure: 30 s × 2.
        later(31)
        assertEquals(PinVerifyResult.Locked(60_000), store.verifyPin("0000"))
        // 901 s outlasts any lock (the cap is 900 s), so each of these 26 attempts counts,
        // reaching 32 failures.
        for (fails in 7..32) { later(901); store.verifyPin("0000") }
        later(901)
        // 33rd failure: 30 s × (33 − 4) = 870 s.
        assertEquals(PinVerifyResult.Locked(870_000), store.verifyPin("0000"))
        // The 34th failure gives 900 s; the 35th would give 930 s without the cap.
        later(901); store.verifyPin("0000")
        later(901)
        // Capped at 15 minutes.
        assertEquals(PinVerifyResult.Locked(900_000), store.verifyPin("0000"))
        later(901)
        // Once the lock has passed, the right PIN works and resets the count, so the next wrong
        // one is a plain Wrong again.
        assertEquals(PinVerifyResult.Ok, store.verifyPin("1234"))
        assertEquals(PinVerifyResult.Wrong, store.verifyPin("0000"))
    }
}
