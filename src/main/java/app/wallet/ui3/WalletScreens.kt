/*
 * Holds the pay-link parser and the Compose screens for showing a new recovery phrase, quizzing
 * the user on it, and the active wallet's home card with its dialogs. The screens read
 * WalletViewModel.uiState and act through its methods. Continue on the phrase screen builds the
 * quiz and moves the gate to SEED_QUIZ, and each answer goes to answerSeedQuiz. On the card, the
 * create, rename and delete dialogs are driven by remembered flags that WalletSwitcherMenu sets.
 */
package app.wallet.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.effects.ScreenEffect
import app.wallet.theme.AppColors
import kotlinx.coroutines.flow.update

/**
 * Worked through parsePayLink: "//pay/abc123/?x=1" gives "abc123", as does "  //PAY/abc123 " after
 * trimming and with case ignored. "//pay/abc123/extra" gives null, because matchEntire needs the
 * whole trimmed text to match and the id stops at the next slash.
 */
object WalletScreens {
    // "tallavik://pay/<id>" or "https://<host>/pay/<id>", also with the scheme cut off as the QR
    // scanner leaves it ("//pay/<id>").
    private val payLink = Regex("""(?:[a-z][a-z0-9+.-]*:)?//(?:pay|[^/?#\s]+/pay)/([^/?#\s]+)/?(?:[?#]\S*)?""", RegexOption.IGNORE_CASE)

    /** The pay-request id of a pay link, or null when the text is not one. */
    fun parsePayLink(text: String): String? = payLink.matchEntire(text.trim())?.groupValues?.get(1)
}

/**
 * The app's accent-coloured button; enabled goes straight to Button, and a disabled button does
 * not call onClick.
 */
@Composable
fun PrimaryButton(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(containerColor = AppColors.Accent, contentColor = AppColors.TextPrimary),
    ) {
        Text(text)
    }
}

// The phrase of the wallet just created, kept out of screenshots while this screen shows.
@Composable
fun RecoveryPhraseScreen(viewModel: WalletViewModel) {
    ScreenEffect(true)
    val state by viewModel.uiState.collectAsState()
    // Remembered once, so the phrase read on first composition stays for this screen; the stored
    // mnemonic is used when none is pending.
    val phrase = remember { mutableStateOf(state.pendingMnemonic ?: viewModel.walletStore.mnemonic) }
    // Starts hidden, so the words are not on screen when it opens.
    val shown = remember { mutableStateOf(false) }
    val clipboard = LocalClipboardManager.current
    Column(Modifier.fillMaxSize().background(AppColors.Surface).statusBarsPadding().verticalScroll(rememberScrollState()).padding(24.dp)) {
        Text(LocalizedText.localized("عبارة الاسترداد (12 كلمة)", "Recovery phrase (12 words)"), color = AppColors.TextPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        Text(
            LocalizedText.localized("اكتب الكلمات بالترتيب. من يملكها يتحكم بالمحفظة.", "Write the words down in order. Anyone with them controls the wallet."),
            color = AppColors.TextSecondary, fontSize = 13.sp,
        )
        Spacer(Modifier.height(16.dp))
        if (shown.value) {
            // Split on single spaces and numbered from 1 in phrase order.
            phrase.value.orEmpty().split(" ").forEachIndexed { i, word -> Text("${i + 1}. $word", color = AppColors.TextPrimary) }
        }
        TextButton(onClick = { shown.value = !shown.value }) {
            Text(if (shown.value) LocalizedText.localized("إخفاء العبارة", "Hide phrase") else LocalizedText.localized("عرض العبارة على الشاشة", "Show phrase on screen"))
        }
        TextButton(onClick = WalletActionCallback(clipboard, viewModel, state.languageAr, phrase)) { Text(LocalizedText.localized("نسخ", "Copy")) }
        Spacer(Modifier.height(16.dp))
        // With no phrase to ask about, the quiz does not start.
        PrimaryButton(LocalizedText.localized("متابعة", "Continue"), Modifier.fillMaxWidth()) {
            // With a quiz, the gate moves to SEED_QUIZ at item 0 and any pending message is
            // dropped.
            viewModel.buildSeedQuiz()?.let { quiz ->
                viewModel.uiState.update { it.copy(gate = RestoreStep.SEED_QUIZ, seedQuiz = SeedQuizState(quiz, 0), message = null) }
            }
        }
    }
}

/**
 * Shows the current item of state.seedQuiz, and nothing when there is none. From buildSeedQuiz
 * there are three items in phrase order, each with the right word shuffled among three others.
 * answerSeedQuiz advances current only while a next item exists and leaves for MAIN after the last
 * one.
 */
@Composable
fun BackupQuizScreen(viewModel: WalletViewModel) {
    val state by viewModel.uiState.collectAsState()
    val quiz = state.seedQuiz ?: return
    val item = quiz.items[quiz.current]
    Column(Modifier.fillMaxSize().background(AppColors.Surface).statusBarsPadding().padding(24.dp)) {
        Text(LocalizedText.localized("تحقق من العبارة", "Verify your phrase"), color = AppColors.TextPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        // For example, "2 / 3" on the second item.
        Text("${quiz.current + 1} / ${quiz.items.size}", color = AppColors.TextSecondary)
        Spacer(Modifier.height(16.dp))
        // wordIndex is zero-based, so index 4 reads as word #5.
        Text(LocalizedText.localized("اختر الكلمة رقم ${item.wordIndex + 1}", "Pick word #${item.wordIndex + 1}"), color = AppColors.TextPrimary)
        item.options.forEach { word ->
            OutlinedButton(onClick = { viewModel.answerSeedQuiz(word) }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) { Text(word, color = AppColors.TextPrimary) }
        }
    }
}

// The active wallet's card at the top of the home, whose name opens the wallet switcher.
@Composable
fun HomeContent(viewModel: WalletViewModel) {
    val uiState = viewModel.uiState.collectAsState()
    val state = uiState.value
    // With no wallet matching activeWalletId nothing is drawn, the dialogs included.
    val wallet = state.wallets.firstOrNull { it.id == state.activeWalletId } ?: return
    // These flags are handed to WalletSwitcherMenu, whose create, delete and manage rows set them.
    val menuExpanded = remember { mutableStateOf(false) }
    val newWalletName = remember { mutableStateOf("") }
    val showCreate = remember { mutableStateOf(false) }
    val showDelete = remember { mutableStateOf(false) }
    val showRename = remember { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        WalletCard {
            Box {
                Row(Modifier.fillMaxWidth().clickable { menuExpanded.value = true }.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    WalletCardContent(true, wallet)()
                    Spacer(Modifier.width(12.dp))
                    WalletCardContent(wallet, true)()
                }
                DropdownMenu(expanded = menuExpanded.value, onDismissRequest = { menuExpanded.value = false }) {
                    // "Manage wallets" renames the active wallet.
                    WalletSwitcherMenu(viewModel, { newWalletName.value = wallet.name; showRename.value = true }, uiState, menuExpanded, newWalletName, showCreate, showDelete)
                }
            }
            // The first address the wallet has, in the order ETH, TRON, BTC; empty when it has
            // none.
            Text(
                state.ethAddress ?: state.tronAddress ?: state.btcAddress ?: "",
                Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp), color = AppColors.TextSecondary, fontSize = 12.sp,
            )
        }
    }
    // Create and rename share one dialog: showCreate picks both the title and the save action, and
    // saving clears both flags.
    if (showCreate.value || showRename.value) {
        AlertDialog(
            onDismissRequest = { showCreate.value = false; showRename.value = false },
            title = { Text(if (showCreate.value) LocalizedText.localized("إنشاء محفظة جديدة", "Create new wallet") else LocalizedText.localized("إعادة التسمية", "Rename")) },
            text = { OutlinedTextField(newWalletName.value, { newWalletName.value = it }, label = { Text(LocalizedText.localized("اسم المحفظة", "Wallet name")) }, singleLine = true) },
            confirmButton = {
                TextButton(onClick = {
                    if (showCreate.value) viewModel.createWallet(newWalletName.value) else viewModel.renameWallet(wallet.id, newWalletName.value)
                    showCreate.value = false; showRename.value = false
                }) { Text(LocalizedText.localized("حفظ", "Save")) }
            },
        )
    }
    if (showDelete.value) {
        // Remembered only while the dialog is in composition, so each opening starts with an empty
        // PIN.
        val pin = remember { mutableStateOf("") }
        val pinError = remember { mutableStateOf(false) }
        // A deleted wallet changes the active id, which closes the dialog.
        LaunchedEffect(state.activeWalletId) { if (pin.value.isNotEmpty()) showDelete.value = false }
        // There is no confirm button; the content is RecoveryBackupWarning, given the stored PIN
        // length and the pin and pinError states. The effect above also runs on opening, but with
        // an empty PIN it leaves the dialog up.
        AlertDialog(
            onDismissRequest = { showDelete.value = false },
            title = { Text(LocalizedText.localized("أدخل PIN لحذف المحفظة", "Enter PIN to delete wallet")) },
            text = {
                Column {
                    RecoveryBackupWarning(viewModel.walletStore.pinLength(), viewModel, pin, pinError)
                    if (pinError.value) Text(LocalizedText.localized("PIN غير صحيح", "Incorrect PIN"), color = Color(0xFFB00020))
                }
            },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { showDelete.value = false }) { Text(LocalizedText.localized("إلغاء", "Cancel")) } },
        )
    }
}
