package app.wallet.ui3

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.tallavik.wallet.data.DriveBackup
import kotlinx.coroutines.flow.update
import java.io.IOException

internal class BackupEncryptPinLambda(
    private val backupContent: MutableState<String?>,
    private val pin: MutableState<String>,
    private val uiState: State<WalletUiState>,
    private val context: Context,
    private val viewModel: WalletViewModel,
    private val isArabic: Boolean,
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        // Returns without writing when there is no backup content or the picker returned no uri.
        val content = backupContent.value ?: return
        val pinVal = pin.value
        uri ?: return
        val walletState = uiState.value
        // Falls back to the name "Wallet" when no wallet matches activeWalletId.
        val activeWallet = walletState.wallets.firstOrNull { it.id == walletState.activeWalletId }
        val walletName = activeWallet?.name ?: "Wallet"
        // A PIN of at least four digits encrypts the backup file
        val fileBody = if (pinVal.length >= 4) {
            DriveBackup.buildEncryptedFileContent(content, walletName, pinVal)
        } else {
            // A PIN shorter than four characters, including an empty one, writes the backup
            // unencrypted.
            DriveBackup.buildFileContent(content, walletName)
        }
        runCatching {
            // use closes the stream even if write throws, and any exception here is reported
            // through onFailure.
            context.contentResolver.openOutputStream(uri)?.use { stream ->
                stream.write(fileBody.toByteArray(Charsets.UTF_8))
            } ?: throw IOException()
            // The wallet is marked saved only after the write returns without throwing.
            // backupRevision is incremented so the new state never equals the previous one.
            viewModel.walletStore.setBackupDriveSaved(viewModel.walletStore.activeWalletId)
            viewModel.uiState.update { it.copy(backupRevision = it.backupRevision + 1) }
            viewModel.showMessage(
                LocalizedText.pick("تم حفظ ملف النسخة الاحتياطية", "Backup file saved", isArabic),
            )
        }.onFailure { err ->
            viewModel.showMessage(
                err.message ?: LocalizedText.pick("فشل الحفظ", "Save failed", isArabic),
            )
        }
    }
}
