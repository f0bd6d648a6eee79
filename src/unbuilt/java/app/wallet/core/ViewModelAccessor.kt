/*
 * Exposes one of MainActivity's view-model hooks as a no-argument function: kind 0 gives the
 * factory, 1 the store, and any other value the creation extras.
 */
package app.wallet.core

import com.tallavik.wallet.MainActivity

internal class ViewModelAccessor(private val activity: MainActivity, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
