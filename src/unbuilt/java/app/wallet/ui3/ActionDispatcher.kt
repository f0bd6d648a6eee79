/*
 * Implements a one-argument function whose branch is picked by selector: each branch casts the
 * argument to an expected type. It returns Unit for 0 and 1, the cast value for 2, and otherwise a
 * CoroutineDispatcher or null.
 */
package app.wallet.ui3

import androidx.compose.ui.layout.Placeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Single-argument callbacks selected by [selector].
 */
class ActionDispatcher(val selector: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // A hard cast that does not match throws ClassCastException; only the last branch uses the
        // safe `as?`, so a non-dispatcher element yields null instead.
        return when (selector) {
            0 -> {
                p1 as String
                Unit
            }
            1 -> {
                p1 as Placeable.PlacementScope?
                Unit
            }
            2 -> p1 as MappedValue?
            else -> (p1 as CoroutineContext.Element?) as? CoroutineDispatcher
        }
    }
}
