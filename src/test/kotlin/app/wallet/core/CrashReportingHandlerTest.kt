/*
 * Checks that a crash handler writes `last_crash.txt` under the app's files directory. The report
 * must keep the exception type while masking recovery words, a hex key and labelled secrets. The
 * handler must also pass the very same throwable to the next handler.
 */
package app.wallet.core

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import androidx.test.core.app.ApplicationProvider
import com.tallavik.wallet.TallaVikApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrashReportingHandlerTest {
    @Test
    fun crashIsWrittenRedactedAndPassedOn() {
        // A TallaVikApp without its onCreate (no workers, no push), backed by the test context.
        val app = TallaVikApp()
        // `attachBaseContext` is protected in `ContextWrapper`, hence the reflection; without it
        // the app has no `filesDir`.
        ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
            .apply { isAccessible = true }
            .invoke(app, ApplicationProvider.getApplicationContext<Context>())
        val words = "abandon ability able about above absent absorb abstract absurd abuse access accident"
        val hexKey = "4f3edf983ac636a65a842ce7c78d9aa706d3b113bce9c46f30d7d21715b23b1d"
        // The phrase appears twice, so two separate redaction markers are expected.
        val error = IllegalStateException("$words $words secret: $hexKey PIN=123456")
        var passedOn: Throwable? = null

        // The lambda records what is handed on, so the final assertion can check that the same
        // object arrives there.
        CrashReportingHandler({ _, e -> passedOn = e }, app).uncaughtException(Thread.currentThread(), error)

        val report = File(app.filesDir, "last_crash.txt").readText()
        assertTrue(report.contains("IllegalStateException"))
        assertTrue(report.contains("[mnemonic_redacted] [mnemonic_redacted]"))
        // The message reads "secret: …", yet the report is expected to hold "secret=[redacted]".
        assertTrue(report.contains("secret=[redacted]") && report.contains("PIN=[redacted]"))
        for (secret in listOf("abandon", "accident", hexKey, "123456")) assertFalse(secret, report.contains(secret))
        assertSame(error, passedOn)
    }
}
