/*
 * Reports a community post using this device's id and secret. It then sets the UI message to a
 * confirmation, or on any exception to the error text or a localized fallback.
 */
package app.wallet.ui3

import kotlinx.coroutines.flow.update

class SubmitReportCoroutine(
    private val vm: WalletViewModel,
    private val postId: String,
) {
    suspend fun run() = try {
        vm.api.reportCommunityPost(
            vm.walletStore.getOrCreateDeviceId(),
            vm.walletStore.getOrCreateDeviceSecret(),
            postId,
        )
        vm.uiState.update { it.copy(message = LocalizedText.pick("تم إرسال البلاغ", "Report submitted", vm.isArabic())) }
    } catch (e: Exception) {
        vm.uiState.update { it.copy(message = e.message ?: LocalizedText.pick("تعذر الإبلاغ", "Could not report", vm.isArabic())) }
    }
}
