/*
 * Shows a news tab with category filter chips above a list built by ActivityListBuilder, plus a
 * link to the language-specific legal page. NewsScreen reads the language, the selected category
 * and the loading flag from the view model's uiState. It asks the view model to reload once on
 * entry and sends each chip tap to openCategory. PrivacyDocument picks the language from the
 * isArabic composition local instead of uiState.
 */
package app.wallet.ui3

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.theme.AppColors

/** The news tab: category chips over the articles of the chosen category. */
@Composable
fun NewsScreen(viewModel: WalletViewModel) {
    // Kept as a State object instead of a delegated value, so reloadCurrentCategory and
    // ActivityListBuilder receive the holder itself rather than a snapshot of its value.
    val uiState = viewModel.uiState.collectAsState()
    val ar = uiState.value.languageAr
    // The keys stay fixed while the labels follow the language, and the pairs are rebuilt on each
    // recomposition.
    val categories = listOf(
        "all" to LocalizedText.pick("الكل", "All", ar),
        "markets" to LocalizedText.pick("الأسواق", "Markets", ar),
        "updates" to LocalizedText.pick("التحديثات", "Updates", ar),
    )
    // Keyed on Unit, so this runs once each time the screen enters composition. Changing the
    // language or category does not run it again.
    LaunchedEffect(Unit) { viewModel.reloadCurrentCategory(uiState) }
    Column(Modifier.fillMaxSize()) {
        Text(LocalizedText.pick("الأخبار", "News", ar), Modifier.padding(16.dp, 12.dp), AppColors.TextPrimary, 22.sp, fontWeight = FontWeight.Bold)
        Row(Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A chip is selected when newsCategory equals its key, so a category outside these
            // three keys leaves every chip unselected.
            for ((key, label) in categories) FilterChip(uiState.value.newsCategory == key, { viewModel.openCategory(key) }, { Text(label) })
        }
        if (uiState.value.newsLoading) LinearProgressIndicator(Modifier.fillMaxWidth().padding(top = 8.dp))
        LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            content = ActivityListBuilder(uiState, ar, LocalUriHandler.current, categories),
        )
    }
}

/** Closes the news list with the link to the site's legal page (privacy and terms). */
@Composable
internal fun PrivacyDocument() {
    val ar = LocalizedText.isArabic.current
    val uriHandler = LocalUriHandler.current
    // The Arabic or English legal path is added to the same base address, chosen by ar.
    TextButton({ uriHandler.openUri("https://wallet.example" + if (ar) "/ar/legal" else "/en/legal") }, Modifier.fillMaxWidth()) {
        Text(LocalizedText.pick("الخصوصية والشروط", "Privacy & terms", ar), color = AppColors.TextSecondary, fontSize = 12.sp)
    }
}
