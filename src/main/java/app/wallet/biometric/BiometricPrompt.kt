/*
 * Shows the system biometric prompt over the activity and maps its outcome to two callbacks.
 * onAuthenticationFailed is not overridden, so an unrecognised biometric calls neither callback
 * and the prompt stays open for another try.
 */
package app.wallet.biometric

import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/** onFailure runs when the prompt ends without success (cancel, the negative button, lock-out). */
fun showBiometricPrompt(
    activity: FragmentActivity,
    title: String,
    subtitle: String,
    negativeText: String,
    onSuccess: () -> Unit,
    onFailure: () -> Unit,
) {
    val callback = object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = onSuccess()
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = onFailure()
    }
    // The negative button text is required here because device credentials are not allowed;
    // build() throws if it is empty.
    val info = BiometricPrompt.PromptInfo.Builder()
        .setTitle(title)
        .setSubtitle(subtitle)
        .setNegativeButtonText(negativeText)
        .build()
    // The main executor makes both callbacks run on the main thread.
    BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback).authenticate(info)
}
