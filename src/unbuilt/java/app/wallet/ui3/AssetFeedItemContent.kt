/*
 * Draws one row of a lazy list, with the kind set at construction choosing the row type. Kind 0
 * shows a token asset as a clickable row of icon, name, symbol with chain name and an arrow, and
 * reports the tap to the view model. Any other kind shows an activity feed item followed by a
 * divider, and a tap stores that item in a shared state holder. The items list and owner must
 * match the kind, since both are cast without checks.
 */
package app.wallet.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.feed.ActivityRow
import app.wallet.theme.AppColors
import com.tallavik.wallet.data.TokenAsset
import com.tallavik.wallet.notify.ActivityFeedItem

class AssetFeedItemContent(
    private val items: List<Any?>,
    private val owner: Any?,
    private val kind: Int,
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        when (kind) {
            0 -> {
                val asset = items[index] as TokenAsset
                val v2 = owner as WalletViewModel
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { v2.onAssetSelected(asset) }
                        .padding(vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    TokenIcon(asset)
                    Spacer(Modifier.width(12.dp))
                    // The weight lets the text column take the width left after the icon, spacer
                    // and arrow, which keeps the arrow at the right edge.
                    Column(Modifier.weight(1f)) {
                        Text(asset.name, fontWeight = FontWeight.SemiBold)
                        Text(
                            "${asset.symbol} · ${chainName(asset.chain)}",
                            color = AppColors.textSecondary,
                            fontSize = 12.sp,
                        )
                    }
                    Icon(
                        Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = null,
                        tint = AppColors.textMuted,
                    )
                }
            }
            else -> {
                val item = items[index] as ActivityFeedItem
                @Suppress("UNCHECKED_CAST")
                val clickable = owner as MutableState<ActivityFeedItem?>
                // Setting the state to this item lets whoever holds the same state react to the
                // tap; the row itself keeps nothing.
                ActivityRow(item, onClick = { clickable.value = item })
                HorizontalDivider(color = Color(0xFFF0F0F0))
            }
        }
    }
}
