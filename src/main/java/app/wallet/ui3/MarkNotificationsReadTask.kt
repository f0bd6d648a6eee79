package app.wallet.ui3

import app.wallet.WalletViewModel
import kotlinx.coroutines.flow.update

/**
 * On success every local notification is marked read, and the unread count takes the value the API
 * returned.
 */
suspend fun markNotificationsRead(viewModel: WalletViewModel) {
    // A failed request leaves the local notification state untouched.
    runCatching {
        val deviceId = viewModel.deviceStore.getOrCreateDeviceId()
        val secret = viewModel.deviceStore.getOrCreateDeviceSecret()
        viewModel.api.markCommunityNotificationsRead(deviceId, secret)
    }.onSuccess { count ->
        viewModel.state.update { current ->
            current.copy(
                communityNotifications = current.communityNotifications.map { it.copy(isRead = true) },
                communityNotificationUnreadCount = count,
            )
        }
    }
}
