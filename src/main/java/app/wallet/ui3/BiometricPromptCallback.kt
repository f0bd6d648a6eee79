/*
 * Handles a biometric on/off toggle. Turning it off clears the setting at once. Turning it on
 * needs a non-null activity and passing biometric checks, or a localized unavailable message is
 * shown instead. The setting becomes true only after the system prompt succeeds.
 */
package app.wallet.ui3

import androidx.biometric.BiometricManager
import androidx.compose.runtime.State
import androidx.fragment.app.FragmentActivity
import app.wallet.biometric.showBiometricPrompt

internal class BiometricPromptCallback(
    private val activity: FragmentActivity?,
    private val viewModel: WalletViewModel,
    private val promptTitle: String,
    private val promptDesc: String,
    private val cancelText: String,
    private val uiState: State<WalletUiState>,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        if (!enabled) {
            viewModel.setBiometricEnabled(false)
            return
        }
        // Copied to a local so the null check below narrows it to non-null for the rest of the
        // method.
        val activity = activity
        if (activity == null) {
            viewModel.showMessage(
                LocalizedText.pick("البصمة غير متاحة على هذا الجهاز", "Biometrics unavailable on this device", uiState.value.languageAr)
            )
            return
        }
        val manager = BiometricManager.from(activity)
        // Both checks must pass: weak biometrics with a device-credential fallback, and weak
        // biometrics alone, as the prompt accepts biometrics only.
        val canAuth = manager.canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL
        ) == BiometricManager.BIOMETRIC_SUCCESS &&
            manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
        if (!canAuth) {
            viewModel.showMessage(
                LocalizedText.pick("البصمة غير متاحة على هذا الجهاز", "Biometrics unavailable on this device", uiState.value.languageAr)
            )
            return
        }
        // The first callback enables the setting and the second one resets it to false, so an
        // unfinished prompt leaves it off.
        showBiometricPrompt(
            activity,
            promptTitle,
            promptDesc,
            cancelText,
            { viewModel.setBiometricEnabled(true) },
            { viewModel.setBiometricEnabled(false) },
        )
    }
}
