/*
 * Handles a picked backup file URI by reading it as text. Encrypted content is left in shared
 * state for later, and plain content is parsed into a mnemonic that the view model restores. Every
 * failure shows a localized message and stops.
 */
package app.wallet.ui3

import com.tallavik.wallet.data.DriveBackup

internal class BackupFileReader(
    private val vm: WalletViewModel,
    private val arabic: Boolean,
    private val appContext: android.content.Context,
    private val pendingEncrypted: androidx.compose.runtime.MutableState<String?>,
    private val restorePassword: androidx.compose.runtime.MutableState<String>,
) : (android.net.Uri?) -> Unit {
    override fun invoke(uri: android.net.Uri?) {
        if (uri == null) return
        // Any exception while opening or reading, or a null stream, gives null here and leads to
        // the "could not read" message.
        val json = runCatching {
            appContext.contentResolver.openInputStream(uri)?.bufferedReader()?.use { it.readText() }
        }.getOrNull()
        if (json == null) {
            vm.showMessage(LocalizedText.pick("تعذر قراءة الملف", "Could not read file", arabic))
            return
        }
        // Encrypted content is not restored now. It is kept in pendingEncrypted, and the password
        // field is cleared so no earlier entry is reused.
        if (DriveBackup.isEncrypted(json)) {
            pendingEncrypted.value = json
            restorePassword.value = ""
            return
        }
        val mnemonic = DriveBackup.parseMnemonic(json)
        if (mnemonic == null) {
            vm.showMessage(LocalizedText.pick("ملف غير صالح", "Invalid backup file", arabic))
            return
        }
        vm.restoreMnemonic(mnemonic)
        vm.showMessage(LocalizedText.pick("تم الاسترداد من الملف", "Recovered from backup file", arabic))
    }
}
