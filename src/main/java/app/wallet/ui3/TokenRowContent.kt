/*
 * Renders one lazy-list item from an untyped item list, where kind fixes what items and state
 * hold. Kind 0 casts the item to a token asset and state to a selection callback, then draws a
 * clickable row with the icon, symbol, chain label and name. Any other kind casts the item to a
 * token activity and state to a mutable holder, and a tap stores that activity in the holder. A
 * kind that does not match the list's element type fails at the item cast.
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.theme.AppColors
import com.tallavik.wallet.data.TokenActivity
import com.tallavik.wallet.data.TokenAsset
import kotlin.jvm.functions.Function1

/**
 * Lazy list item content: kind 0 renders a selectable token row, kind 1 an activity row.
 */
internal class TokenRowContent(
    private val items: List<Any>,
    private val state: Any,
    private val uiState: State<WalletUiState>,
    private val viewModel: WalletViewModel,
    private val kind: Int,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, itemIndex: Int) {
        // Any kind other than 0 takes the activity branch, not just 1.
        when (kind) {
            0 -> {
                val asset = items[itemIndex] as TokenAsset
                val onSelect = state as Function1<TokenAsset, kotlin.Unit>
                // The click lambda is remembered, so the clickable modifier gets the same instance
                // across recompositions while the asset and callback stay the same.
                val onPick = remember(asset, onSelect, viewModel, uiState) {
                    {
                        onSelect(asset)
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onPick)
                        .padding(vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    TokenIcon(asset, 36.dp)
                    Spacer(Modifier.width(12.dp))
                    // weight(1f) gives the text column the width left over after the 36 dp icon
                    // and the 12 dp spacer.
                    Column(Modifier.weight(1f)) {
                        Text(
                            "${asset.symbol} \u2014 ${asset.chain.label}",
                            fontWeight = FontWeight.SemiBold,
                        )
                        Text(asset.name, color = AppColors.TextSecondary, fontSize = 12.sp)
                    }
                }
            }
            else -> {
                // This cast fails if kind does not match the element type of items.
                val activity = items[itemIndex] as TokenActivity
                // In this kind the extra state holds the activity picked for details.
                val selectedState = state as MutableState<TokenActivity?>
                val cp = activity.counterparty
                val ui = uiState.value
                // The label is keyed on the counterparty and the contacts epoch, so it is looked up
                // again only when one of those changes.
                val label = remember(cp, ui.contactsEpoch) {
                    viewModel.addressBook.displayName(activity.counterparty)
                }
                // Remembered per activity, so TransactionRow receives a stable click lambda.
                val onClick = remember(activity) {
                    {
                        selectedState.value = activity
                    }
                }
                TransactionRow(
                    activity = activity,
                    counterpartyLabel = label,
                    onClick = onClick,
                )
            }
        }
    }
}
