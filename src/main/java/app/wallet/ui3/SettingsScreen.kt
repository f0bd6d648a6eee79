/*
 * Builds the settings tab and the pages it leads to. SettingsScreen reads the view model's UI
 * state, fetches the site settings once if they are missing, and lays out sections of rows. Taps
 * go either to view-model setters or to the navigation lambdas the caller passes in, so this code
 * holds no navigation state of its own. LegalDocument looks up one document by slug and offers a
 * button to open it. BackHeader, SectionHeader, SettingsItem and ToggleRow are the shared header
 * and row pieces used by these screens.
 */
package app.wallet.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.outlined.OpenInNew
import androidx.compose.material.icons.outlined.Backup
import androidx.compose.material.icons.outlined.Contacts
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Fingerprint
import androidx.compose.material.icons.outlined.Hub
import androidx.compose.material.icons.outlined.Language
import androidx.compose.material.icons.outlined.Send
import androidx.compose.material.icons.outlined.Shop
import androidx.compose.material.icons.outlined.SupportAgent
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import app.wallet.theme.AppColors
import com.tallavik.wallet.data.LegalHub
import kotlinx.coroutines.flow.update

/** The settings tab. onOpenLegal takes a document slug. */
@Composable
fun SettingsScreen(
    viewModel: WalletViewModel,
    onOpenLegal: (String) -> Unit,
    onBackup: () -> Unit,
    onNetworks: () -> Unit,
    onContacts: () -> Unit,
) {
    // The State object is kept rather than a snapshot of its value, so the effect below and the
    // biometric handler read the current state at the moment they run, not the state at first
    // composition.
    val state = viewModel.uiState.collectAsState()
    val ar = state.value.languageAr
    val uriHandler = LocalUriHandler.current
    // This is null when the current context is not a FragmentActivity; the biometric handler is
    // still built and is given that null.
    val activity = LocalContext.current as? FragmentActivity
    // The support links come from the backend's site settings; while they fail, none shows.
    LaunchedEffect(Unit) {
        // The fetch is skipped once the settings are cached in UI state, so returning to the tab
        // does not refetch. runCatching swallows any failure, and the support section stays hidden
        // until a later entry into composition succeeds.
        if (state.value.siteSettings == null) {
            runCatching { viewModel.api.getSettings() }.onSuccess { s -> viewModel.uiState.update { it.copy(siteSettings = s) } }
        }
    }
    // This is rebuilt only when the activity or the language changes, so the prompt's title,
    // subtitle and cancel texts follow the current language. The result serves as ToggleRow's
    // (Boolean) -> Unit handler.
    val onBiometric = remember(activity, ar) {
        BiometricPromptCallback(
            activity, viewModel, LocalizedText.pick("تفعيل البصمة", "Enable biometrics", ar),
            LocalizedText.pick("أكّد بالبصمة أو الوجه", "Confirm with fingerprint or face", ar), LocalizedText.pick("إلغاء", "Cancel", ar), state,
        )
    }
    // The column scrolls because the sections together can be taller than the screen.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text(LocalizedText.localized("الإعدادات", "Settings"), color = AppColors.TextPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        SectionHeader(LocalizedText.localized("عام", "General"))
        // Each tap switches to the other language. The description shows the current language's
        // name in its own script.
        SettingsItem(Icons.Outlined.Language, LocalizedText.localized("اللغة", "Language"), if (ar) "العربية" else "English", null) {
            viewModel.setLanguage(!ar)
        }
        ToggleRow(Icons.Outlined.VisibilityOff, LocalizedText.localized("إخفاء الرصيد", "Hide balance"), state.value.balanceHidden) {
            viewModel.setBalanceHidden(it)
        }
        SectionHeader(LocalizedText.localized("الأمان", "Security"))
        // The switch shows biometricEnabled from UI state. The row does not flip it by itself, so
        // it changes only if the handler updates that field.
        ToggleRow(Icons.Outlined.Fingerprint, LocalizedText.localized("الفتح بالبصمة", "Biometric unlock"), state.value.biometricEnabled, onBiometric)
        SettingsItem(Icons.Outlined.Backup, LocalizedText.localized("النسخ الاحتياطي", "Backup"), null, Icons.AutoMirrored.Filled.KeyboardArrowRight, onBackup)
        SectionHeader(LocalizedText.localized("الأصول", "Assets"))
        SettingsItem(Icons.Outlined.Hub, LocalizedText.localized("الشبكات والرموز", "Networks & tokens"), null, Icons.AutoMirrored.Filled.KeyboardArrowRight, onNetworks)
        SettingsItem(Icons.Outlined.Contacts, LocalizedText.localized("كشف الأسماء", "Contacts"), null, Icons.AutoMirrored.Filled.KeyboardArrowRight, onContacts)
        val site = state.value.siteSettings
        // The header and all link rows show only once site settings have loaded. Each link appears
        // only when its URL is non-null, so loaded settings with all three URLs null leave the
        // header on its own.
        if (site != null) {
            SectionHeader(LocalizedText.localized("الدعم", "Support"))
            site.supportUrl?.let { url -> SettingsItem(Icons.Outlined.SupportAgent, LocalizedText.localized("الدعم الفني", "Help & support"), null, null) { uriHandler.openUri(url) } }
            site.telegramUrl?.let { url -> SettingsItem(Icons.Outlined.Send, "Telegram", null, null) { uriHandler.openUri(url) } }
            site.googlePlayUrl?.let { url -> SettingsItem(Icons.Outlined.Shop, LocalizedText.localized("قيّم التطبيق", "Rate the app"), null, null) { uriHandler.openUri(url) } }
        }
        SectionHeader(LocalizedText.localized("قانوني", "Legal"))
        // There is one row per LegalHub.Doc entry, in declaration order, and each passes its
        // doc.id to onOpenLegal as the slug.
        LegalHub.Doc.entries.forEach { doc ->
            SettingsItem(Icons.Outlined.Description, if (ar) doc.titleAr else doc.titleEn, null, Icons.AutoMirrored.Filled.KeyboardArrowRight) { onOpenLegal(doc.id) }
        }
        // The action is remembered on uriHandler and language, so the same instance is reused
        // across recompositions until one of them changes.
        SettingsItem(
            Icons.AutoMirrored.Outlined.OpenInNew, LocalizedText.localized("كل الوثائق على الموقع", "All documents on the website"), null, null,
            remember(uriHandler, ar) { InputTrimOrLegalAction(uriHandler, ar) },
        )
    }
}

/** One legal document: its title and the way to the full text on the web site. */
@Composable
fun LegalDocument(viewModel: WalletViewModel, slug: String, onBack: () -> Unit) {
    val ar = viewModel.uiState.collectAsState().value.languageAr
    // bySlug gives null for a slug it does not know. The header then falls back to a generic
    // title, and the body shows the not-found text with no button.
    val doc = LegalHub.bySlug(slug)
    val uriHandler = LocalUriHandler.current
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        BackHeader(doc?.let { if (ar) it.titleAr else it.titleEn } ?: LocalizedText.localized("مستند", "Document"), onBack)
        if (doc == null) {
            Text(LocalizedText.localized("المستند غير موجود", "Document not found"), color = AppColors.TextSecondary)
        } else {
            Text(
                LocalizedText.localized("النص الكامل منشور على موقعنا ويفتح في المتصفح.", "The full text is published on our website and opens in your browser."),
                color = AppColors.TextSecondary,
            )
            Spacer(Modifier.height(16.dp))
            // The click action is kept across recompositions and is rebuilt when the document or
            // the language changes.
            PrimaryButton(LocalizedText.localized("فتح المستند", "Open document"), Modifier.fillMaxWidth(), onClick = remember(doc, ar) { OpenDocUrlAction(uriHandler, doc, ar, 0) })
        }
    }
}

/**
 * Draws a title row led by a back-arrow button that calls onBack.
 */
@Composable
fun BackHeader(title: String, onBack: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(bottom = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, LocalizedText.localized("رجوع", "Back"), tint = AppColors.TextPrimary)
        }
        Text(title, color = AppColors.TextPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
fun SectionHeader(text: String) {
    Text(text, color = AppColors.TextSecondary, fontSize = 13.sp, modifier = Modifier.padding(top = 20.dp, bottom = 4.dp))
}

/**
 * The whole row is clickable. The label's weight pushes the optional description and trailing icon
 * to the end, and each of those is drawn only when non-null.
 */
@Composable
fun SettingsItem(icon: ImageVector, label: String, description: String?, trailing: ImageVector?, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, null, tint = AppColors.Accent)
        Spacer(Modifier.width(14.dp))
        Text(label, color = AppColors.TextPrimary, modifier = Modifier.weight(1f))
        if (description != null) Text(description, color = AppColors.TextSecondary, fontSize = 13.sp)
        if (trailing != null) Icon(trailing, null, tint = AppColors.TextSecondary)
    }
}

/** A setting that is on or off; a tap anywhere on the row asks for the other value. */
@Composable
fun ToggleRow(icon: ImageVector, label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // toggleable makes the entire row the touch target and marks it with the switch role. Its
    // onValueChange receives the opposite of checked.
    Row(
        Modifier.fillMaxWidth().toggleable(checked, role = Role.Switch, onValueChange = onCheckedChange).padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, null, tint = AppColors.Accent)
        Spacer(Modifier.width(14.dp))
        Text(label, color = AppColors.TextPrimary, modifier = Modifier.weight(1f))
        // A null onCheckedChange makes the Switch display-only. Taps reach the row's toggleable
        // instead, so each change is reported once.
        Switch(checked, onCheckedChange = null)
    }
}
