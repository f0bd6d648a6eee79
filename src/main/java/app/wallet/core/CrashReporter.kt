/*
 * Turns an uncaught exception into a text report, saves it as last_crash.txt in the app's files
 * directory, and then logs it. Only the stack trace goes through redactSecrets; the thread name
 * and millisecond time are written unmasked.
 */
package app.wallet.core

import android.util.Log
import com.tallavik.wallet.TallaVikApp
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.atomic.AtomicBoolean

internal object CrashReporter {
    @JvmField val installed = AtomicBoolean(false)

    @Throws(IOException::class)
    fun writeCrashReport(app: TallaVikApp, t: Thread, e: Throwable) {
        val stack = StringWriter()
        e.printStackTrace(PrintWriter(stack))

        val report = buildString {
            append("thread=").append(t.name).append('\n')
            append("time=").append(System.currentTimeMillis()).append('\n')
            append(redactSecrets(stack.toString())).append('\n')
        }

        val out = File(app.filesDir, "last_crash.txt")
        // Opening without append replaces any earlier report, and take caps the text at 32,000
        // characters before it is encoded as UTF-8.
        FileOutputStream(out).use { os ->
            os.write(report.take(32_000).toByteArray(Charsets.UTF_8))
        }

        Log.e("WalletCrash", "Uncaught exception", e)
    }

    fun redactSecrets(input: String): String {
        // Twelve lowercase words in a row look like a recovery phrase.
        val withMasked = input.replace(
            Regex("""\b([a-z]+\s+){11}[a-z]+\b"""),
            SwitchFunction(0).invoke(value = null) as String
        )
        // Keeps the key as it was matched and drops the separator and value, so "PIN: 1234"
        // becomes "PIN=[redacted]".
        return withMasked.replace(Regex("""(?i)(pin|password|secret|mnemonic|seed)\s*[:=]\s*\S+""")) { m ->
            "${m.groupValues[1]}=[redacted]"
        }
    }
}
