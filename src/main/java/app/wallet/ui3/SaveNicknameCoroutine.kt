/*
 * Saves the trimmed nickname to the community profile, sending this device's id and secret and the
 * wallet's current ETH and TRON addresses. On success the returned user goes into uiState and the
 * profile is marked saved. On any Exception, the error text or a localized fallback goes into
 * message instead.
 */
package app.wallet.ui3

import com.tallavik.wallet.api.saveCommunityProfile
import kotlinx.coroutines.flow.update

internal suspend fun saveNickname(viewModel: WalletViewModel, nickname: String) {
    val state = viewModel.uiState
    val store = viewModel.walletStore
    // loading is cleared again on both the success and the failure path.
    state.update {
        it.copy(
            loading = true
        )
    }
    try {
        // The device id and secret are created on first use, so saving works even on a fresh
        // install.
        val deviceId = store.getOrCreateDeviceId()
        val deviceSecret = store.getOrCreateDeviceSecret()
        val user = viewModel.api.saveCommunityProfile(
            deviceId = deviceId,
            deviceSecret = deviceSecret,
            nickname = nickname.trim(),
            ethAddress = state.value.ethAddress,
            tronAddress = state.value.tronAddress
        )
        state.update {
            it.copy(
                loading = false,
                communityUser = user
            )
        }
        viewModel.setProfileSaved(true)
    } catch (e: Exception) {
        val message = e.message ?: LocalizedText.pick(
            "تعذر حفظ الاسم",
            "Could not save nickname",
            viewModel.isArabic()
        )
        state.update {
            it.copy(
                loading = false,
                message = message
            )
        }
    }
}
