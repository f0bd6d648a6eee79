/*
 * Deletes a community comment on the server with the stored device id and secret, then removes it
 * locally, reloads the community feed and reports the result through uiState.
 */
package app.wallet.ui3

import kotlinx.coroutines.flow.update

internal suspend fun deleteCommentJob(viewModel: WalletViewModel, id: String, parentId: String) {
    val s = viewModel.uiState
    try {
        val did = viewModel.walletStore.getOrCreateDeviceId()
        val secret = viewModel.walletStore.getOrCreateDeviceSecret()
        viewModel.api.deleteCommunityComment(did, secret, id, parentId)
        viewModel.removeLocalComment(id)
        viewModel.loadCommunity(true)
        s.update { it.copy(message = LocalizedText.pick("تم حذف التعليق", "Comment deleted", viewModel.isArabic())) }
    } catch (err: Exception) {
        // Any exception from these steps, including the reload, shows its message or a localized
        // fallback.
        s.update { x -> x.copy(message = err.message ?: LocalizedText.pick("تعذر الحذف", "Could not delete", viewModel.isArabic())) }
    }
}
