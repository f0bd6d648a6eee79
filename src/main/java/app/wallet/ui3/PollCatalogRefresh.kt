/*
 * Refreshes the catalog at once, then every 12 seconds until the calling coroutine is cancelled.
 */
package app.wallet.ui3

import kotlinx.coroutines.delay

internal suspend fun WalletViewModel.pollCatalogRefresh() {
    refreshCatalog()
    while (true) {
        delay(12_000L)
        refreshCatalog()
    }
}
