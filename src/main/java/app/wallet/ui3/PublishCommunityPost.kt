/*
 * Publishes a community post by first uploading the optional image and then creating the post with
 * the trimmed text and the image URL. It then reloads the community feed and sets a localized
 * status message. isPosting is cleared on both success and failure.
 */
package app.wallet.ui3

import com.tallavik.wallet.api.uploadCommunityImage
import kotlinx.coroutines.flow.update
import java.io.File

suspend fun publishCommunityPost(
    viewModel: WalletViewModel,
    imageFile: File?,
    postText: String,
) {
    val ui = viewModel.uiState
    val store = viewModel.walletStore
    val api = viewModel.api
    ui.update { it.copy(isPosting = true) }
    try {
        val deviceId = store.getOrCreateDeviceId()
        val deviceSecret = store.getOrCreateDeviceSecret()
        // With no image file, the upload is skipped and the post is created with a null imageUrl.
        val imageUrl = imageFile?.let { api.uploadCommunityImage(deviceId, deviceSecret, it) }
        api.createCommunityPost(deviceId, deviceSecret, postText.trim(), imageUrl)
        // The feed reloads before the success message is set, so an exception from the reload
        // replaces that message with its own error.
        viewModel.loadCommunity(true)
        ui.update { it.copy(isPosting = false, message = LocalizedText.pick("تم نشر المنشور", "Post published", viewModel.isArabic())) }
    } catch (e: Exception) {
        ui.update { it.copy(isPosting = false, message = e.message ?: LocalizedText.pick("تعذر النشر", "Could not publish", viewModel.isArabic())) }
    }
}
