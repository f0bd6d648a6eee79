/*
 * Uploads the picked image with the device id and secret from the wallet store, then saves the
 * returned URL on the community profile. The ETH and TRON addresses and the nickname are taken
 * from the current UI state, and the profile the server returns replaces the one in the state. Any
 * exception becomes a message instead.
 */
package app.wallet.ui3

import com.tallavik.wallet.api.saveCommunityProfile
import com.tallavik.wallet.api.uploadCommunityImage
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/** Uploads a picked avatar image and saves its URL on the community profile under the current nickname. */
class UploadAvatarAction(
    private val viewModel: WalletViewModel,
    private val file: File,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val store = viewModel.walletStore
            val deviceId = store.getOrCreateDeviceId()
            val secret = store.getOrCreateDeviceSecret()
            val url = viewModel.api.uploadCommunityImage(deviceId, secret, file)
            val s = viewModel.uiState.value
            // With no community user yet, the nickname is sent empty.
            val user = viewModel.api.saveCommunityProfile(deviceId, secret, url, s.ethAddress, s.tronAddress, s.communityUser?.nickname.orEmpty())
            viewModel.uiState.update { it.copy(communityUser = user) }
        } catch (e: Exception) {
            viewModel.showMessage(e.message ?: LocalizedText.pick("تعذر رفع الصورة", "Could not upload the photo", viewModel.isArabic()))
        }
    }
}
