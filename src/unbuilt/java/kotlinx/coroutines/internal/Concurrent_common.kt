/*
 * Adds a value property and an endless retry loop to AtomicReference.
 */
package kotlinx.coroutines.internal

import java.util.concurrent.atomic.AtomicReference

internal var <T> AtomicReference<T>.value: T
    get() = get()
    set(value) = set(value)

internal inline fun <T> AtomicReference<T>.loop(action: (AtomicReference<T>, T) -> Unit) {
    // Exits only through a non-local return or an exception thrown from action.
    while (true) action(this, this.value)
}
