/*
 * Draws the first screens a user sees: a language chooser, and an onboarding gate that leads to
 * creating a wallet, recovering one from its phrase, or watching an address. Both screens collect
 * the shared WalletViewModel.uiState flow. Both show the same slides list in a HorizontalPager
 * with PageDots beneath it, and pick Arabic or English slide text from languageAr. Choices go back
 * either through view-model calls (chooseLanguage, createWallet, restoreMnemonic, addWatchWallet)
 * or by updating uiState directly, so later screens read the language and the gate from that
 * state. pickWord is the plain helper behind the recovery form's suggestions, which come from the
 * bitcoinj BIP39 word list.
 */
package app.wallet.ui3

import address.RecoverFromDrive
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.theme.AppColors
import com.tallavik.wallet.R
import com.tallavik.wallet.data.ChainId
import kotlinx.coroutines.flow.update
import org.bitcoinj.crypto.MnemonicCode

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LanguageSelectionScreen(viewModel: WalletViewModel) {
    val uiState by viewModel.uiState.collectAsState()
    // This is seeded from uiState only on first composition, since remember has no key. After that
    // this local copy drives the screen, so setLanguage must keep it in step with uiState.
    var languageAr by remember { mutableStateOf(uiState.languageAr) }
    val pagerState = rememberPagerState(pageCount = { slides.size })

    // Writes the choice to both the local state and the shared uiState, so this screen and every
    // other collector of uiState switch language at once, before Continue is pressed.
    fun setLanguage(value: Boolean) {
        languageAr = value
        viewModel.uiState.update { it.copy(languageAr = value) }
    }

    Column(
        modifier = Modifier.fillMaxSize()
            .background(AppColors.Surface)
            .statusBarsPadding()
            .navigationBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 28.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(28.dp))
        Image(
            painter = painterResource(R.drawable.ic_launcher_foreground),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(240.dp),
            contentScale = ContentScale.Fit,
        )
        Spacer(Modifier.height(12.dp))
        // The pager's page count comes from a lambda over slides.size, and the dots below follow
        // currentPage as the user swipes.
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth()) { page ->
            val slide = slides[page]
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = if (languageAr) slide.titleAr else slide.titleEn,
                    color = AppColors.TextPrimary,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = if (languageAr) slide.bodyAr else slide.bodyEn,
                    color = AppColors.TextPrimary,
                )
            }
        }
        Spacer(Modifier.height(16.dp))
        PageDots(index = pagerState.currentPage, count = slides.size)
        Spacer(Modifier.height(28.dp))
        // With Arabic, only this heading is aligned to the end of the row; the rest of the text on
        // this screen keeps its default alignment.
        Text(
            text = if (languageAr) "اختر لغتك" else "Choose your language",
            modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
            color = AppColors.TextPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = if (languageAr) TextAlign.End else TextAlign.Start,
        )
        // Both options read the same Boolean, so exactly one of them is shown as selected at any
        // time.
        LanguageOption(label = "English", selected = !languageAr) { setLanguage(false) }
        Spacer(Modifier.height(12.dp))
        LanguageOption(label = "العربية", selected = languageAr) { setLanguage(true) }
        Spacer(Modifier.height(32.dp))
        // Continue stores the choice and moves on to the next screen.
        PrimaryButton(
            text = if (languageAr) "متابعة" else "Continue",
            modifier = Modifier.fillMaxWidth().height(52.dp),
            onClick = { viewModel.chooseLanguage(languageAr) },
        )
        Spacer(Modifier.height(28.dp))
    }
}

// The ONBOARDING gate: the slides lead to creating a wallet, recovering one from its phrase, or
// watching an address.
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnboardingScreen(viewModel: WalletViewModel) {
    // The slides pick their text from state.languageAr directly, while the other labels go through
    // LocalizedText.localized.
    val state by viewModel.uiState.collectAsState()
    // 0 the choice, 1 the phrase, 2 the watch address.
    var mode by remember { mutableStateOf(if (state.seedImport) 1 else 0) }
    val clipboard = LocalClipboardManager.current
    val pagerState = rememberPagerState(pageCount = { slides.size })
    // No scroll here: the watch form scrolls itself.
    Column(
        modifier = Modifier.fillMaxSize().background(AppColors.Surface).statusBarsPadding().navigationBarsPadding().padding(horizontal = 28.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(28.dp))
        // mode is remembered without a key, so it is set from seedImport only when this screen
        // first enters composition. Each branch's remembered fields are dropped when that branch
        // leaves composition, so going back to the phrase or watch form starts it empty.
        when (mode) {
            0 -> {
                HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth()) { page ->
                    val slide = slides[page]
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(if (state.languageAr) slide.titleAr else slide.titleEn, color = AppColors.TextPrimary, fontWeight = FontWeight.Bold)
                        Text(if (state.languageAr) slide.bodyAr else slide.bodyEn, color = AppColors.TextPrimary)
                    }
                }
                Spacer(Modifier.height(16.dp))
                PageDots(index = pagerState.currentPage, count = slides.size)
                Spacer(Modifier.height(32.dp))
                PrimaryButton(LocalizedText.localized("إنشاء محفظة", "Create wallet"), Modifier.fillMaxWidth().height(52.dp)) { viewModel.createWallet() }
                TextButton(onClick = { mode = 1 }) { Text(LocalizedText.localized("استرداد محفظة", "Recover wallet")) }
                TextButton(onClick = { mode = 2 }) { Text(LocalizedText.localized("عنوان مشاهدة", "Watch address")) }
                RecoverFromDrive(viewModel)
            }
            1 -> {
                val phrase = remember { mutableStateOf("") }
                OutlinedTextField(
                    phrase.value, { phrase.value = it }, Modifier.fillMaxWidth(), minLines = 3,
                    label = { Text(LocalizedText.localized("عبارة الاسترداد (12 كلمة)", "Recovery phrase (12 words)")) },
                )
                // The word picker: the BIP39 words that complete the unfinished last word.
                val last = phrase.value.takeIf { it.isNotBlank() && !it.last().isWhitespace() }?.trim()?.split(Regex("\\s+"))?.last()?.lowercase()
                // Example: "apple ba" gives last = "ba" and up to four list words starting with
                // "ba", in list order. A trailing space hides the row, and a word that is already
                // complete still lists itself and its longer matches.
                if (last != null) {
                    Row {
                        MnemonicCode.INSTANCE.wordList.filter { it.startsWith(last) }.take(4).forEach { word ->
                            TextButton(onClick = { phrase.value = pickWord(phrase.value, word) }) { Text(word) }
                        }
                    }
                }
                // Paste replaces the whole phrase rather than inserting at the cursor. A null
                // clipboard text leaves the phrase unchanged.
                TextButton(onClick = { clipboard.getText()?.let { phrase.value = it.text } }) { Text(LocalizedText.localized("لصق", "Paste")) }
                // The phrase is passed to restoreMnemonic exactly as typed; no trimming or word
                // count check happens here.
                PrimaryButton(LocalizedText.localized("استرداد محفظة", "Recover wallet"), Modifier.fillMaxWidth().height(52.dp)) {
                    viewModel.restoreMnemonic(phrase.value)
                }
            }
            else -> {
                val expanded = remember { mutableStateOf(false) }
                val chain = remember { mutableStateOf(ChainId.ETHEREUM) }
                val address = remember { mutableStateOf("") }
                val walletName = remember { mutableStateOf("") }
                // The form edits these four state holders in place, and Add reads their current
                // values. Only Ethereum, Tron and Bitcoin are offered, and Ethereum is the
                // starting choice.
                WatchAddressContent(
                    expanded, chain, listOf(ChainId.ETHEREUM, ChainId.TRON, ChainId.BITCOIN), address,
                    LocalizedText.localized("العنوان", "Address"), clipboard, walletName,
                )
                PrimaryButton(LocalizedText.localized("إضافة", "Add"), Modifier.fillMaxWidth().height(52.dp)) {
                    viewModel.addWatchWallet(walletName.value, chain.value, address.value)
                }
            }
        }
        // Back leads to the wallet when one exists, else to the choice.
        if (mode != 0 || state.wallets.isNotEmpty()) {
            // When wallets exist, Back leaves onboarding entirely, even from the phrase or watch
            // form, by setting the gate to MAIN and clearing seedImport. With no wallets it only
            // returns to the choice, and the button is hidden on the choice itself.
            TextButton(onClick = {
                if (state.wallets.isNotEmpty()) viewModel.uiState.update { it.copy(gate = RestoreStep.MAIN, seedImport = false) } else mode = 0
            }) { Text(LocalizedText.localized("رجوع", "Back")) }
        }
    }
}

/**
 * Appends the picked word to the typed phrase, replacing an unfinished last word: "apple ban" or
 * "apple " with "banana" gives "apple banana ". At 12 words the phrase is cut to 12 with no
 * trailing space.
 */
fun pickWord(text: String, word: String): String {
    val endsWithSpace = text.lastOrNull()?.isWhitespace() == true
    // Splitting an empty trimmed string yields one blank entry, which the filter removes. So ""
    // picked with "abandon" returns "abandon ".
    val words = text.trim().split(Regex("\\s+")).filter { !it.isBlank() }
    val completed = when {
        text.isBlank() -> emptyList()
        !endsWithSpace -> words.dropLast(1)
        else -> words
    }
    // The picked word is always lowercased before it is appended.
    val next = completed + word.lowercase()
    // Eleven complete words plus a trailing space, and then a pick, give 12 words with no trailing
    // space. With 12 complete words and a trailing space, the pick becomes a 13th word that
    // take(12) drops, so only the trailing space is lost.
    return if (next.size >= 12) next.take(12).joinToString(" ") else next.joinToString(" ") + " "
}

/**
 * Draws count dots and widens the one at index into a 22dp pill. An index outside 0 until count
 * widens none, and a count of 0 draws an empty row.
 */
@Composable
fun PageDots(index: Int, count: Int) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        repeat(count) { dotIndex ->
            val selected = dotIndex == index
            Box(
                modifier = Modifier
                    .height(8.dp)
                    .width(if (selected) 22.dp else 8.dp)
                    .clip(CircleShape)
                    .background(if (selected) AppColors.Accent else Color(0xFFD9D9D9)),
            )
        }
    }
}

/**
 * A full-width pill whose fill and border turn to the accent color when selected, and the whole
 * row is clickable.
 */
@Composable
fun LanguageOption(label: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().height(56.dp)
            .clip(RoundedCornerShape(28.dp))
            .background(if (selected) AppColors.Accent else AppColors.Surface)
            .border(1.5.dp, if (selected) AppColors.Accent else Color(0xFFE2E8F0), RoundedCornerShape(28.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 22.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            color = AppColors.TextPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
        )
        if (selected) {
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = AppColors.TextPrimary,
            )
        } else {
            // This empty 22dp slot stands in for the check icon, so the row's content keeps the
            // same width whether or not it is selected.
            Spacer(Modifier.width(22.dp))
        }
    }
}

/**
 * Both screens use this list for the pager's page count, the dots and the text, so each slide
 * needs all four strings filled in.
 */
val slides = listOf(
    OnboardingSlide(
        titleAr = "مرحباً بك في Lumora",
        titleEn = "Welcome to Lumora",
        bodyAr = "محفظتك الآمنة لـ Web3 والمدفوعات الرقمية — بسيطة، سريعة، وتحت سيطرتك.",
        bodyEn = "Your secure Web3 wallet for simple crypto payments — fast, clear, and under your control.",
    ),
    OnboardingSlide(
        titleAr = "مفاتيحك ملكك وحدك",
        titleEn = "Your keys, your crypto",
        bodyAr = "تخزين ذاتي الحفظ على جهازك. لا نخزّن عبارتك السرية على خوادمنا — أنت المالك الوحيد.",
        bodyEn = "Self-custody on your device. We never store your recovery phrase on our servers — you alone own it.",
    ),
    OnboardingSlide(
        titleAr = "أرسل واستقبل وادفع بسهولة",
        titleEn = "Send, receive, and pay easily",
        bodyAr = "شبكات متعددة، طلبات دفع بروابط وQR، ومدفوعات محلية — كل ذلك من مكان واحد.",
        bodyEn = "Multi-network support, payment links & QR, plus local payouts — all in one place.",
    ),
)
