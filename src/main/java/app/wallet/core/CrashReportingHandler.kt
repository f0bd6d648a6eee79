/*
 * Wraps an uncaught-exception handler so that each crash is first written by CrashReporter and
 * then passed on to the previous handler, if there is one.
 */
package app.wallet.core

import com.tallavik.wallet.TallaVikApp

internal class CrashReportingHandler(
    private val previousHandler: Thread.UncaughtExceptionHandler?,
    private val app: TallaVikApp
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        // Any failure while writing, IOException included, is swallowed so that the previous
        // handler still runs.
        try {
            CrashReporter.writeCrashReport(app, t, e)
        } catch (ignored: Throwable) {
            // ignore
        }

        previousHandler?.uncaughtException(t, e)
    }
}
