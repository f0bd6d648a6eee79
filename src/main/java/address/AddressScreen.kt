/*
 * Backs up and restores a wallet's recovery phrase as a text file through the system document
 * picker. addressScreen keeps the phrase and an optional PIN in remembered state, shows the backup
 * status flags, and registers a create-document launcher whose result goes to
 * BackupEncryptPinLambda along with those same state holders. RecoverFromDrive registers an
 * open-document launcher whose result goes to BackupFileReader, together with the pending and pin
 * holders it shares with WalletActionCallback. Both launchers must be registered during
 * composition before a click can launch them. PinField is the masked numeric input both screens
 * use.
 */
package address

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CloudDownload
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.wallet.theme.AppColors
import app.wallet.ui3.BackHeader
import app.wallet.ui3.BackupEncryptPinLambda
import app.wallet.ui3.BackupFileReader
import app.wallet.ui3.FilePickerAction
import app.wallet.ui3.LocalizedText
import app.wallet.ui3.PrimaryButton
import app.wallet.ui3.WalletActionCallback
import app.wallet.ui3.WalletViewModel

/**
 * The backup route: the active wallet's phrase saved as a file wherever the system document
 * picker puts it (Google Drive among others), encrypted when a PIN is given.
 */
@Composable
fun addressScreen(viewModel: WalletViewModel, onBack: () -> Unit) {
    val state = viewModel.uiState.collectAsState()
    val ar = state.value.languageAr
    val context = LocalContext.current
    // Re-read only when backupRevision or the active wallet changes; any other uiState change
    // reuses the cached flags, so a save shows up here only once backupRevision moves.
    val flags = remember(state.value.backupRevision, state.value.activeWalletId) { viewModel.walletStore.getBackupFlags(null) }
    // Keyed on the wallet id, so switching wallets reads that wallet's mnemonic again. The holder
    // itself, not its value, goes to the launcher callback.
    val phrase = remember(state.value.activeWalletId) { mutableStateOf(viewModel.walletStore.mnemonic) }
    // Not keyed, so a typed PIN survives recomposition and a switch of active wallet while this
    // screen stays composed.
    val pin = remember { mutableStateOf("") }
    // The callback is built once at registration with the state holders, so it reads the phrase
    // and PIN current when the picker returns, not when the button was pressed. CreateDocument
    // asks the picker for a new text/plain document and delivers its Uri, or null if the user
    // cancels.
    val save = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("text/plain"), BackupEncryptPinLambda(phrase, pin, state, context, viewModel, ar),
    )
    // Padding comes after verticalScroll, so it sits inside the scrolling content and scrolls with
    // it.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        BackHeader(LocalizedText.localized("النسخ الاحتياطي", "Backup"), onBack)
        // Each flag becomes its own line with a check or cross prefix, so both states are always
        // shown.
        Text(
            (if (flags.copied) "✓ " else "✗ ") + LocalizedText.localized("نُسخت عبارة الاسترداد", "Recovery phrase copied") + "\n" +
                (if (flags.driveSaved) "✓ " else "✗ ") + LocalizedText.localized("حُفظ ملف النسخة الاحتياطية", "Backup file saved"),
            color = AppColors.TextPrimary,
        )
        Spacer(Modifier.height(16.dp))
        // With no phrase, the PIN field and save button are not composed at all, so the launcher
        // can't be started.
        if (phrase.value == null) {
            Text(LocalizedText.localized("محفظة المشاهدة ليس لها عبارة استرداد.", "A watch-only wallet has no recovery phrase."), color = AppColors.TextSecondary)
        } else {
            Text(
                LocalizedText.localized(
                    "احفظ العبارة في ملف على Google Drive أو أي مكان. رمز PIN من 4 أرقام أو أكثر يشفّر الملف؛ بدونه تُحفظ العبارة نصاً واضحاً.",
                    "Save the phrase as a file on Google Drive or anywhere else. A PIN of 4 or more digits encrypts the file; without one the phrase is saved as plain text.",
                ),
                color = AppColors.TextSecondary,
            )
            PinField(LocalizedText.localized("PIN للملف (اختياري)", "File PIN (optional)"), pin)
            Spacer(Modifier.height(16.dp))
            // The name built here is only the picker's suggestion; the user may rename the file or
            // choose another folder.
            PrimaryButton(LocalizedText.localized("حفظ على Google Drive", "Save to Google Drive"), Modifier.fillMaxWidth()) {
                // Each character outside letters, digits, _ and - becomes "_".
                val wallet = state.value.wallets.firstOrNull { it.id == state.value.activeWalletId }
                // For example, an active wallet named "My Wallet #1" gives
                // "examplewallet-My_Wallet__1-backup.txt"; if no wallet matches the active id,
                // "wallet" is used.
                save.launch("examplewallet-${(wallet?.name ?: "wallet").replace(Regex("[^A-Za-z0-9_-]"), "_")}-backup.txt")
            }
        }
    }
}

@Composable
private fun PinField(label: String, state: MutableState<String>) {
    // The keyboard type only chooses which keyboard appears; the field stores whatever text
    // reaches it, pasted text included.
    OutlinedTextField(
        state.value, { state.value = it }, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true,
        visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
    )
}

/**
 * "Recover from Google Drive": a backup file picked with the system document picker. A plain file
 * restores at once; an encrypted one waits for the PIN it was saved with.
 */
@Composable
fun RecoverFromDrive(viewModel: WalletViewModel) {
    // Read from the composition local rather than from uiState, so this composable needs no state
    // collection of its own.
    val ar = LocalizedText.isArabic.current
    val context = LocalContext.current
    // Null means no picked file is waiting; any non-null value shows the PIN field and Restore
    // button below.
    val pending = remember { mutableStateOf<String?>(null) }
    val pin = remember { mutableStateOf("") }
    // The application context is passed so the callback holds no reference to the hosting
    // activity's context.
    val pick = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument(), BackupFileReader(viewModel, ar, context.applicationContext, pending, pin),
    )
    // remember(pick) keeps the same click object until the launcher changes, so recomposition
    // doesn't rebuild it.
    TextButton(onClick = remember(pick) { FilePickerAction(pick, 0) }) {
        Icon(Icons.Outlined.CloudDownload, null)
        Spacer(Modifier.width(8.dp))
        Text(LocalizedText.localized("استرداد من Google Drive", "Recover from Google Drive"))
    }
    if (pending.value != null) {
        PinField(LocalizedText.localized("PIN الملف", "File PIN"), pin)
        // Rebuilt only when the language changes. The callback holds the pending and pin holders,
        // so it reads their values at the moment of the click.
        PrimaryButton(LocalizedText.localized("استرداد", "Restore"), Modifier.fillMaxWidth(), onClick = remember(ar) { WalletActionCallback(viewModel, ar, pending, pin) })
    }
}
