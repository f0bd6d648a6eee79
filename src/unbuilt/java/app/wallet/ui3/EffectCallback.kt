package app.wallet.ui3

import android.content.Context
import android.view.View
import androidx.compose.runtime.DisposableEffectScope

/**
 * Shared callback — behaviour chosen by [mode]:
 *
 * mode=0 returns a [ViewPixelWriter] built from the effect scope and [target] as a Context.
 * mode=1 passes [target] as a View to [ViewHelper.resetTags] and returns a no-op result.
 * mode=2 sets the failure flag on [target].
 */
internal class EffectCallback(
    private val target: Any?,
    private val mode: Int,
) : (Any?) -> Any? {
    /**
     * Modes other than 0 and 1 take the failure branch. A target or input of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(input: Any?): Any? = when (mode) {
        0 -> {
            val context = target as Context
            ViewPixelWriter(input as DisposableEffectScope, context)
        }
        1 -> {
            ViewHelper.resetTags(target as View)
            NoOpDisposable()
        }
        else -> {
            val onFirstFailure: ResultHolder = target as ResultHolder
            // This branch only raises the flag and never clears it.
            onFirstFailure.isFailed = true
            Unit
        }
    }
}
