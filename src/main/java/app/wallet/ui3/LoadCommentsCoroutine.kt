package app.wallet.ui3

import com.tallavik.wallet.api.TallavikApi
import kotlinx.coroutines.flow.update

/**
 * Any failure, including reading the device id or secret, is reported through message, and
 * the comments already loaded stay in place.
 */
suspend fun WalletViewModel.loadCommentsCoroutine(communityId: String) {
    try {
        val deviceId = walletStore.getOrCreateDeviceId()
        val deviceSecret = walletStore.getOrCreateDeviceSecret()
        val lang = if (isArabic()) "ar" else "en"
        val api: TallavikApi = api
        val response = api.listCommunityComments(deviceId, communityId, deviceSecret, lang)
        uiState.update {
            // commentsCommunityId records which community the stored comments belong to.
            it.copy(communityComments = response, communityCommentsPostId = communityId)
        }
    } catch (e: Exception) {
        uiState.update {
            it.copy(message = e.message ?: LocalizedText.pick("تعذر تحميل التعليقات", "Could not load comments", isArabic()))
        }
    }
}
