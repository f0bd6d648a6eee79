/*
 * Adds one clickable lazy-list row per news item, keyed by item id, with an optional cover image,
 * a category label, the title, the excerpt and a read-more hint. The language flag picks Arabic or
 * English text and the language segment of the item URL. That URL is passed with the UriHandler
 * into the row's click action.
 */
package app.wallet.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.theme.AppColors
import coil3.compose.AsyncImage
import com.tallavik.wallet.api.ApiNewsItem

/** Lazy-list rows for news items; tapping a row opens the item's page on the wallet site. */
internal fun LazyListScope.newsItems(
    news: List<ApiNewsItem>,
    isArabic: Boolean,
    navigator: UriHandler,
    categories: List<Pair<String, String>>,
) {
    // Lazy-list keys must be unique, so two items sharing an id make the list throw.
    items(news, key = { it.id }) { item ->
        val lang = if (isArabic) "ar" else "en"
        val url = "https://wallet.example".trimEnd('/') + "/$lang/news/${item.slug}"
        // The news ids are the item keys. The click lambda is rebuilt only when the item, navigator or url changes.
        val onClick = remember(item, navigator, url) { CommentSubmitAction(item, navigator, url, 1) }
        // The whole column is the tap target, so the image, texts and hint all trigger the same
        // action.
        Column(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)) {
            val cover = item.coverImageUrl
            // A null or blank cover drops both the image and its spacer, so the row starts with
            // the category.
            if (!cover.isNullOrBlank()) {
                // Relative cover paths are resolved against the wallet site.
                val coverUrl = if (cover.startsWith("http")) cover else "https://wallet.example".trimEnd('/') + cover
                AsyncImage(
                    model = coverUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().height(140.dp).clip(RoundedCornerShape(12.dp)),
                    contentScale = ContentScale.Crop,
                )
                Spacer(Modifier.height(8.dp))
            }
            // The first pair whose first element equals the item category supplies the label; with
            // pairs [("fx","Markets")], "fx" shows Markets and an unmatched "misc" shows misc.
            val category = categories.firstOrNull { it.first == item.category }?.second ?: item.category
            // A blank category hides both the label and its 2 dp spacer.
            if (category.isNotBlank()) {
                Text(
                    text = category,
                    color = AppColors.TextSecondary,
                    fontSize = 11.sp,
                )
                Spacer(Modifier.height(2.dp))
            }
            // Title and excerpt are shown even when empty.
            Text(
                text = if (isArabic) item.titleAr else item.titleEn,
                color = AppColors.TextPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Text(
                text = if (isArabic) item.excerptAr else item.excerptEn,
                color = AppColors.TextSecondary,
                fontSize = 13.sp,
            )
            // The hint needs a non-blank slug, though the row stays clickable without one.
            if (item.slug.isNotBlank()) {
                Row(
                    modifier = Modifier.padding(top = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = if (isArabic) "اقرأ المزيد" else "Read more",
                        color = AppColors.TextPrimary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Spacer(Modifier.width(4.dp))
                    // The auto-mirrored arrow points left in right-to-left layouts.
                    Icon(
                        Icons.AutoMirrored.Filled.ArrowForward,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = AppColors.TextSecondary,
                    )
                }
            }
        }
    }
}
