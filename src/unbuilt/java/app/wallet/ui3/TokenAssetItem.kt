/*
 * Compose building blocks that draw token assets with 28-unit icons in rows of varying detail, and
 * turn a list of assets into dropdown menu entries. Selection flows out only through MutableState
 * objects the caller owns, so the menu keeps no state of its own.
 */
package app.wallet.ui3

import com.tallavik.wallet.data.TokenAsset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import theme.TextMuted

@Composable
private fun TokenAssetItem(asset: TokenAsset) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        TokenIcon(asset, 28)
        Spacer(Modifier.width(10.dp))
        // Symbol and chain symbol joined by a middle dot; this row is used only by the menu items
        // below.
        Text("${asset.symbol} · ${chainSymbol(asset.chain)}")
    }
}

@Composable
fun TokenAssetIcon(asset: TokenAsset) {
    TokenIcon(asset, 28)
}

@Composable
fun TokenAssetDetailRow(asset: TokenAsset) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        TokenIcon(asset, 28)
        Spacer(Modifier.width(10.dp))
        Column {
            Text("${asset.symbol} — ${asset.name}", fontWeight = FontWeight.SemiBold)
            // The chain label goes on a smaller, muted second line under the symbol and full name.
            Text(asset.chain.label, color = TextMuted, fontSize = 12.sp)
        }
    }
}

@Composable
fun TokenMenuItems(
    assets: List<TokenAsset>,
    selected: MutableState<TokenAsset>,
    expanded: MutableState<Boolean>,
    amount: MutableState<String>,
) {
    // An empty list produces no items, and duplicate assets each get their own entry.
    for (asset in assets) {
        // Clicking sets the selection, clears the amount so a value typed for the previous token
        // is not carried over, and closes the menu.
        DropdownMenuItem(
            text = { TokenAssetItem(asset) },
            onClick = {
                selected.value = asset
                amount.value = ""
                expanded.value = false
            },
        )
    }
}
