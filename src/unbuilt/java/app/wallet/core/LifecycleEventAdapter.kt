/*
 * Forwards lifecycle events from an observed owner to a target chosen by kind. The target is
 * MainActivity's static handler, one of three objects whose fields it updates, or, for any other
 * kind, a function that takes the event. The target must match the cast for its kind, or the first
 * event throws ClassCastException.
 */
package app.wallet.core

import W1.l_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.tallavik.wallet.MainActivity
import p2.B_2
import v2.e_2

internal class LifecycleEventAdapter(private val target: Any, private val kind: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> MainActivity.handleLifecycleEvent(target as MainActivity, source, event)
            1 -> {
                val l = target as l_2
                if (event == Lifecycle.Event.ON_DESTROY) l.a()
            }
            2 -> {
                val b = target as B_2
                // r is updated on every event, even when c is null and no element of g is touched.
                b.r = event.targetState
                if (b.c != null) {
                    b.g.forEach {
                        it.Z = event.targetState
                        it.c()
                    }
                }
            }
            3 -> {
                val e = target as e_2
                if (event == Lifecycle.Event.ON_START) e.f = true else if (event == Lifecycle.Event.ON_STOP) e.f = false
            }
            else -> (target as (Lifecycle.Event) -> Any?).invoke(event)
        }
    }
}
