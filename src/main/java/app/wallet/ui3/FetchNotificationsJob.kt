/*
 * Runs as a suspend function that never uses its scope argument. It reads the device id and secret
 * from the wallet store, requests the notifications with them, and merges the list and unread
 * count into the shared UI state.
 */
package app.wallet.ui3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Loads the community notifications into the UI state; a failed request leaves the state unchanged.
 */
internal class FetchNotificationsJob(
    private val viewModel: WalletViewModel,
) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Exceptions from the two credential calls end up as null here too, not only those from
        // the request.
        val resp = runCatching {
            val deviceId = viewModel.walletStore.getOrCreateDeviceId()
            val deviceSecret = viewModel.walletStore.getOrCreateDeviceSecret()
            viewModel.api.listCommunityNotifications(deviceId, deviceSecret)
        }.getOrNull()
        if (resp != null) {
            viewModel.uiState.update {
                it.copy(
                    communityNotifications = resp.notifications,
                    communityNotifUnread = resp.unread,
                )
            }
        }
    }
}
