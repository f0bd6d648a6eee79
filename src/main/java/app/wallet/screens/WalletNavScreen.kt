package app.wallet.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.feed.ActivityRow
import app.wallet.theme.AppColors
import app.wallet.ui3.FocusActivityItem
import app.wallet.ui3.LocalizedText
import app.wallet.ui3.TransactionDetailSheet
import app.wallet.ui3.WalletViewModel
import com.tallavik.wallet.data.TokenActivity
import com.tallavik.wallet.data.TxDirection
import com.tallavik.wallet.notify.ActivityFeedItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Route notifications: the transaction feed, newest first. [focusId] (a pending feed id from a
 * notification tap) opens that item's detail sheet.
 */
@Composable
fun WalletNavScreen(viewModel: WalletViewModel, focusId: String?, onBack: () -> Unit, onNavigate: (String) -> Unit) {
    val state by viewModel.uiState.collectAsState()
    val selected = remember { mutableStateOf<ActivityFeedItem?>(null) }
    val scope = rememberCoroutineScope()
    val uriHandler = LocalUriHandler.current
    LaunchedEffect(Unit) { viewModel.refreshActivity() }
    LaunchedEffect(focusId) { FocusActivityItem(viewModel, focusId, selected).focus() }
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = AppColors.TextPrimary) }
            Text(LocalizedText.localized("الإشعارات", "Notifications"), color = AppColors.TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Medium)
            Spacer(Modifier.weight(1f))
            TextButton(onClick = {
                scope.launch(Dispatchers.IO) {
                    viewModel.notifications.markAllRead()
                    viewModel.refreshActivity()
                }
            }) { Text(LocalizedText.localized("تعليم الكل كمقروء", "Mark all read")) }
        }
        if (state.activityFeed.isEmpty()) {
            Text(LocalizedText.localized("لا توجد إشعارات بعد", "No notifications yet"), Modifier.padding(16.dp), color = AppColors.TextSecondary)
        }
        LazyColumn {
            items(state.activityFeed, key = { it.id }) { item ->
                ActivityRow(item, onClick = { selected.value = item })
                // A divider follows every activity row, including the last one.
                HorizontalDivider(color = Color(0xFFF0F0F0))
            }
        }
    }
    selected.value?.let { item ->
        TransactionDetailSheet(
            viewModel, item.assetId,
            TokenActivity(item.txHash, item.direction, item.amount, item.counterparty, item.timestampMs, item.explorerUrl, item.symbol),
            onDismiss = { selected.value = null },
            onSendAgain = {
                selected.value = null
                viewModel.prefillSend(item.assetId, item.counterparty, item.amount.takeIf { item.direction != TxDirection.IN })
                onNavigate("send/${item.assetId}")
            },
            onOpenExplorer = { uriHandler.openUri(item.explorerUrl) },
            note = item.network,
        )
    }
}
