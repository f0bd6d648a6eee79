/*
 * Tells the server that community notifications are read, using the stored device id and secret,
 * and on success marks every local notification read.
 */
package app.wallet.ui3

import kotlinx.coroutines.flow.update

suspend fun markNotificationsRead(viewModel: WalletViewModel) {
    // A failed request leaves the local notification state untouched.
    runCatching {
        val deviceId = viewModel.walletStore.getOrCreateDeviceId()
        val secret = viewModel.walletStore.getOrCreateDeviceSecret()
        // The call's return value becomes the new unread counter instead of a locally assumed
        // zero.
        viewModel.api.markCommunityNotificationsRead(deviceId, secret)
    }.onSuccess { count ->
        viewModel.uiState.update { current ->
            current.copy(
                communityNotifications = current.communityNotifications.map { it.copy(isRead = true) },
                communityNotifUnread = count,
            )
        }
    }
}
