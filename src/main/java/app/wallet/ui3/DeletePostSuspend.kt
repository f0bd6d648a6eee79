/*
 * Deletes one community post with the device's credentials, refreshes the community list, and
 * reports success or failure as a localized message in uiState.
 */
package app.wallet.ui3

import kotlinx.coroutines.flow.update

suspend fun WalletViewModel.deletePostSuspend(postId: String) {
    try {
        val deviceId = walletStore.getOrCreateDeviceId()
        val deviceSecret = walletStore.getOrCreateDeviceSecret()
        api.deleteCommunityPost(deviceId, deviceSecret, postId)
        loadCommunity(true)
        uiState.update {
            it.copy(
                message = LocalizedText.pick("تم حذف المنشور", "Post deleted", isArabic()),
            )
        }
    } catch (e: Exception) {
        // Reached if any step above throws; the exception's own text, when present, wins over the
        // fallback.
        uiState.update {
            it.copy(message = e.message ?: LocalizedText.pick("تعذر الحذف", "Could not delete", isArabic()))
        }
    }
}
