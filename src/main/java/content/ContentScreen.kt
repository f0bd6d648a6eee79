/*
 * Lets the user pick which catalog coins appear on the home screen. On every recomposition it
 * takes the current UI state and the trimmed search text. `searchCoins` then narrows the catalog
 * to the active wallet's watch family and to text matches, and sorts them with
 * `TokenSymbolComparator`. The result is split into enabled and not-enabled coins. Each row's
 * button calls `setTokenEnabled` on the view model with the coin's id, and the screen itself keeps
 * only the search text as its own state.
 */
package content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.theme.AppColors
import app.wallet.ui3.LocalizedText
import app.wallet.ui3.TokenSymbolComparator
import app.wallet.ui3.WalletViewModel
import com.tallavik.wallet.data.ChainId
import com.tallavik.wallet.data.TokenAsset
import com.tallavik.wallet.data.TokenCatalog

/** Coins whose symbol or name holds [query]: exact symbol first, then symbol prefix, then the rest. */
fun searchCoins(all: List<TokenAsset>, query: String, watchFamily: ChainId?): List<TokenAsset> = all
    .filter { (watchFamily == null || it.matchesWatchFamily(watchFamily)) && (it.symbol.contains(query, true) || it.name.contains(query, true)) }
    .sortedWith(TokenSymbolComparator(query, 0))

// The add-coin route ("Manage coins"): the coins shown on the home with a button to take them off,
// then the others with a button to add them (at most 120 rows; a longer search asks to be refined).
@Composable
fun contentScreen(viewModel: WalletViewModel, onBack: () -> Unit) {
    // Reading `.value` subscribes this composable, so each new UI state recomposes it and reruns
    // the search and the split below.
    val state = viewModel.uiState.collectAsState().value
    // Holds the raw text so the field shows exactly what was typed; only the trimmed copy is used
    // for matching.
    val query = remember { mutableStateOf("") }
    // Trimming makes " btc " match like "btc". An empty `q` matches every coin, because
    // `contains("")` is true for any string.
    val q = query.value.trim()
    // Recomputed only when the active wallet id changes. A null family makes `searchCoins` keep
    // coins from every chain.
    val family = remember(state.activeWalletId) { viewModel.walletStore.activeWallet?.watchChainFamily() }
    // `partition` keeps the search order in both lists. `added` holds the coins whose id is in
    // `enabledTokenIds`.
    val (added, addable) = searchCoins(TokenCatalog.getAll(), q, family).partition { it.id in state.enabledTokenIds }
    Column(Modifier.fillMaxSize().background(AppColors.Surface).statusBarsPadding().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, LocalizedText.localized("رجوع", "Back"), tint = AppColors.TextPrimary) }
            Text(LocalizedText.localized("إدارة العملات", "Manage coins"), color = AppColors.TextPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
        OutlinedTextField(query.value, { query.value = it }, Modifier.fillMaxWidth(), label = { Text(LocalizedText.localized("بحث", "Search")) }, singleLine = true)
        // `weight(1f)` gives the list all the height left below the header and the search field.
        LazyColumn(Modifier.weight(1f)) {
            // Keying rows by id keeps them stable as a coin moves between the two lists. A coin
            // sits in only one partition, so ids repeat across both `items` calls only if the
            // catalog itself repeats an id, which `LazyColumn` rejects.
            items(added, key = { it.id }) { CoinRow(it, Icons.Filled.Remove, LocalizedText.localized("إزالة", "Remove")) { viewModel.setTokenEnabled(it.id, false) } }
            // The 120-row cap applies only to addable coins; enabled coins are always listed in
            // full.
            items(addable.take(120), key = { it.id }) { CoinRow(it, Icons.Filled.Add, LocalizedText.localized("إضافة", "Add")) { viewModel.setTokenEnabled(it.id, true) } }
            // With 300 addable matches, for example, rows 1 to 120 are drawn and this line reports
            // 300.
            if (addable.size > 120) item {
                Text(LocalizedText.localized("ضيّق البحث لإظهار المزيد (${addable.size})", "Refine search (${addable.size} matches)"), Modifier.padding(top = 8.dp), AppColors.TextSecondary, 12.sp)
            }
            // A search with no matches says "no results"; the sync hint shows only while the catalog is empty.
            if (addable.isEmpty()) item {
                // Order decides the text. A query matching nothing reads "No results" even when
                // the catalog is empty. An empty query over an empty catalog gives the sync hint.
                // A query matching only enabled coins falls through to "already added".
                val text = when {
                    q.isNotEmpty() && added.isEmpty() -> LocalizedText.localized("لا توجد نتائج", "No results")
                    state.catalogCount <= 0 -> LocalizedText.localized("الكتالوج فارغ — زامن من الإعدادات", "Catalog empty — sync from Settings")
                    else -> LocalizedText.localized("كل العملات مضافة بالفعل", "All coins are already added")
                }
                Text(text, Modifier.padding(vertical = 24.dp), AppColors.TextSecondary)
            }
        }
    }
}

/**
 * One coin line: the action button on the left, the symbol, and on the right a detail pushed to
 * the end by the spacer.
 */
@Composable
private fun CoinRow(token: TokenAsset, icon: ImageVector, action: String, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        // The content description joins the action word with the token id, so each button is
        // announced distinctly.
        IconButton(onClick = onClick) { Icon(icon, "$action ${token.id}", tint = AppColors.TextPrimary) }
        Text(token.symbol, color = AppColors.TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Medium)
        Spacer(Modifier.weight(1f))
        // `MARKET` coins show their name, since a chain label says nothing for them; other coins
        // show their chain's label.
        Text(if (token.chain == ChainId.MARKET) token.name else token.chain.label, Modifier.padding(end = 12.dp), AppColors.TextSecondary, 12.sp)
    }
}
