/*
 * Shows one token's page. It resolves the asset from the catalog, derives the wallet's address on
 * that token's chain, and starts a history load keyed on the token and that address. It then
 * renders a lazy list: a top bar, the balance card with send and receive, and the activity rows.
 * The selected state is shared with the row content, and whenever it holds an activity,
 * TransactionDetailSheet is drawn over the list. The sheet's send-again path prefills the send
 * form and then navigates. The helpers below draw single rows, icons and round buttons, shorten
 * addresses, copy to the clipboard and open an explorer page.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.theme.AppColors
import coil3.compose.AsyncImage
import com.tallavik.wallet.data.ChainExplorers
import com.tallavik.wallet.data.TokenActivity
import com.tallavik.wallet.data.TokenAsset
import com.tallavik.wallet.data.TokenCatalog
import com.tallavik.wallet.data.TxDirection

/** Route asset/{tokenId}: balance header with send/receive, the token's recent activity, and its detail sheet. */
@Composable
fun TokenDetail(viewModel: WalletViewModel, tokenId: String, onBack: () -> Unit, onSend: () -> Unit, onReceive: () -> Unit) {
    val uiState = viewModel.uiState.collectAsState()
    val state = uiState.value
    // An unknown tokenId renders nothing, not even the back button.
    val asset = TokenCatalog.byId(tokenId) ?: return
    val store = viewModel.walletStore
    // orEmpty turns a missing address on that chain into an empty string, which still keys the
    // effect and is passed to the balance card.
    val address = TokenCatalog.walletAddress(asset, store.ethAddress, store.tronAddress, store.btcAddress).orEmpty()
    // The effect restarts whenever the token or the address changes. Compose cancels the load
    // running under the previous keys.
    LaunchedEffect(tokenId, address) { LoadTokenHistoryJob(viewModel, asset, address).run() }
    val selected = remember { mutableStateOf<TokenActivity?>(null) }
    // assetHistory is one slot shared by all tokens, and it is used only when it is tagged with
    // this tokenId. The previous token's list is never shown here, even while the new load is
    // running.
    val items = if (state.assetHistoryTokenId == tokenId) state.assetHistory else emptyList()
    val uriHandler = LocalUriHandler.current
    LazyColumn(Modifier.fillMaxSize()) {
        item {
            Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = AppColors.TextPrimary) }
                Text(asset.symbol, color = AppColors.TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Medium)
                Spacer(Modifier.weight(1f))
                Text(asset.chain.label, Modifier.padding(end = 12.dp), color = AppColors.TextSecondary, fontSize = 12.sp)
            }
        }
        // AssetDetailItem is built from these arguments and then invoked. The balance is null when
        // this token has no entry in balances.
        item {
            AssetDetailItem(asset, state.balances.firstOrNull { it.asset.id == tokenId }, address, uriHandler,
                onSend, onReceive, LocalClipboardManager.current, viewModel, uiState)()
        }
        item {
            HorizontalDivider(Modifier.padding(vertical = 8.dp), color = Color(0xFFEEEEEE))
            Text(LocalizedText.localized("آخر الحركات", "Recent activity"), Modifier.padding(16.dp, 8.dp),
                color = AppColors.TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        }
        when {
            // The spinner appears only while loading with nothing to show, so cached rows stay
            // visible during a reload. Empty and not loading shows the empty text. Rows are keyed
            // by hash, and a lazy list rejects duplicate keys, so hashes must be unique within the
            // list.
            items.isEmpty() && state.assetHistoryLoading -> item {
                Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }
            items.isEmpty() -> item {
                Text(LocalizedText.localized("لا توجد حركات حديثة لهذه العملة", "No recent activity for this asset"),
                    Modifier.padding(16.dp, 12.dp), color = AppColors.TextSecondary, fontSize = 13.sp)
            }
            else -> items(items.size, key = { items[it].hash }) { TokenRowContent(items, selected, uiState, viewModel, 1)(this, it) }
        }
    }
    // The sheet sits outside the LazyColumn and overlays it. Dismissing it, or sending again,
    // clears selected and removes it.
    selected.value?.let { activity ->
        TransactionDetailSheet(
            viewModel, tokenId, activity,
            onDismiss = { selected.value = null },
            // Incoming: send to the sender; outgoing: the same transfer again.
            onSendAgain = {
                selected.value = null
                viewModel.prefillSend(tokenId, activity.counterparty, activity.amountFormatted.takeIf { activity.direction != TxDirection.IN })
                onSend()
            },
            onOpenExplorer = { uriHandler.openUri(activity.explorerUrl) },
        )
    }
}

/** One history row: direction, counterparty (contact name when saved) and the signed amount. */
@Composable
fun TransactionRow(activity: TokenActivity, counterpartyLabel: String?, onClick: () -> Unit) {
    // Each direction picks a title, a sign and a colour. For example, OUT with amount 5 shows "−5"
    // in red, and SELF shows no sign in the secondary colour.
    val (title, sign, color) = when (activity.direction) {
        TxDirection.IN -> Triple(LocalizedText.localized("استلام", "Received"), "+", Color(0xFF1B8A3E))
        TxDirection.OUT -> Triple(LocalizedText.localized("إرسال", "Sent"), "−", Color(0xFFE53935))
        TxDirection.SELF -> Triple(LocalizedText.localized("تحويل ذاتي", "Self"), "", AppColors.TextSecondary)
    }
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp, 10.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(title, color = AppColors.TextPrimary, fontWeight = FontWeight.Medium)
            // A saved contact name wins. Otherwise the address is shortened, so a 34-character
            // address shows its first 8 and last 6 characters.
            Text(counterpartyLabel ?: shortenAddress(activity.counterparty), color = AppColors.TextSecondary, fontSize = 12.sp)
        }
        Text("$sign${activity.amountFormatted} ${activity.symbol}", color = color, fontWeight = FontWeight.SemiBold)
    }
}

/** The token's icon from its catalog URL. */
@Composable
fun TokenIcon(asset: TokenAsset, size: Dp = 36.dp) {
    // The image is sized and then clipped to a circle, and the symbol doubles as its accessibility
    // text.
    AsyncImage(model = asset.iconUrl, contentDescription = asset.symbol, modifier = Modifier.size(size).clip(CircleShape))
}

/** A round action button with its label underneath; [dark] fills it with the accent colour. */
@Composable
fun SettingsRow(text: String, icon: ImageVector, onClick: () -> Unit, dark: Boolean = false) {
    // Padding comes before clickable, so the horizontal margin around each button is not part of
    // its touch area.
    Column(Modifier.padding(horizontal = 12.dp).clickable(onClick = onClick), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(Modifier.size(48.dp).clip(CircleShape).background(if (dark) AppColors.Accent else AppColors.NavBarBackground), contentAlignment = Alignment.Center) {
            Icon(icon, contentDescription = null, tint = AppColors.TextPrimary)
        }
        Spacer(Modifier.height(4.dp))
        Text(text, color = AppColors.TextPrimary, fontSize = 12.sp)
    }
}

/** Addresses longer than 16 characters keep their first 8 and last 6 around an ellipsis. */
fun shortenAddress(address: String): String = if (address.length > 16) "${address.take(8)}…${address.takeLast(6)}" else address

/**
 * Reads the language from state when called, so the confirmation message matches the language at
 * the moment of copying.
 */
fun copyAddress(address: String, clipboard: ClipboardManager, viewModel: WalletViewModel, state: State<WalletUiState>) {
    clipboard.setText(AnnotatedString(address))
    viewModel.showMessage(LocalizedText.pick("تم نسخ العنوان", "Address copied", state.value.languageAr))
}

/**
 * Asks ChainExplorers for the address page on the asset's chain and opens that link.
 */
fun openExplorer(uriHandler: UriHandler, asset: TokenAsset, address: String) = uriHandler.openUri(ChainExplorers.addressUrl(asset.chain, address))
