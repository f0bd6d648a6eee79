package app.wallet.ui3

import com.tallavik.wallet.api.TallavikApi
import kotlinx.coroutines.flow.update

/**
 * Any failure, including reading the device id or secret, is reported through lastTxStatus, and
 * the comments already loaded stay in place.
 */
suspend fun WalletViewModel.loadCommentsCoroutine(communityId: String) {
    try {
        val deviceId = deviceStore.getOrCreateDeviceId()
        val deviceSecret = deviceStore.getOrCreateDeviceSecret()
        val lang = if (isArabic()) "ar" else "en"
        val api: TallavikApi = tallavikApi
        val response = api.listCommunityComments(deviceId, communityId, deviceSecret, lang)
        uiState.update {
            // commentsCommunityId records which community the stored comments belong to.
            it.copy(communityComments = response, commentsCommunityId = communityId)
        }
    } catch (e: Exception) {
        uiState.update {
            it.copy(lastTxStatus = e.message ?: localized("تعذر تحميل التعليقات", "Could not load comments", isArabic()))
        }
    }
}
