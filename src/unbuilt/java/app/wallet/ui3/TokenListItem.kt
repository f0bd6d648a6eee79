/*
 * Renders one row of the add-token list, with the row type chosen by kind: 0 gives an empty-state
 * message, 1 an add-custom-token button, 2 a token row with an add button, and anything else one
 * menu item per supported chain. payload and state carry different objects for each kind and are
 * cast inside invoke, so a mismatch fails with a ClassCastException when the row is composed. The
 * second constructor builds the chain-menu form, storing the selected-chain holder in state and
 * the dialog flag in payload.
 */
package app.wallet.ui3

import app.wallet.theme.AppColors
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tallavik.wallet.data.TokenAsset

/** Rows of the token list: empty-state text, add-custom button, token row and chain menu items. */
class TokenListItem {
    val kind: Int
    val payload: Any?

    constructor(kind: Int, payload: Any?, state: Any?) {
        this.kind = kind
        this.payload = payload
        this.state = state
    }

    val state: Any?

    constructor(
        state: MutableState<*>,
        dialog: MutableState<*>,
    ) {
        // Any kind outside 0 to 2 reaches the chain-menu branch, so 3 here just selects it.
        kind = 3
        this.state = state
        payload = dialog
    }

    @Composable
    fun invoke(item: Any?, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Each branch draws its content unless the changed bits and composer.skipping
                // allow a skip, in which case skipToGroupEnd jumps over the group unchanged.
                if (changed and 17 != 16 || !composer.skipping) {
                    // A non-empty payload String gives the no-results message. An empty one falls
                    // through to catalogCount, where 0 or less means an empty catalog and anything
                    // else means all coins are already added.
                    val text = when {
                        (payload as String).isNotEmpty() -> LocalizedText.text("لا توجد نتائج", "No results")
                        (state as MutableState<WalletUiState>).value.catalogCount <= 0 ->
                            LocalizedText.text(
                                "الكتالوج فارغ — زامن من الإعدادات",
                                "Catalog empty — sync from Settings",
                            )
                        else -> LocalizedText.text("كل العملات مضافة بالفعل", "All coins are already added")
                    }
                    Text(
                        text = text,
                        modifier = Modifier.padding(vertical = 24.dp),
                        color = AppColors.secondary,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if (changed and 17 != 16 || !composer.skipping) {
                    val viewModel = payload as WalletViewModel
                    // Remembered per view model so the button keeps one click lambda across
                    // recompositions.
                    val onClick = remember(viewModel) {
                        { viewModel.openAddCustomToken() }
                    }
                    OutlinedButton(
                        onClick = onClick,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(text = "+ إضافة رمز مخصص (أي شبكة)")
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                if (changed and 17 != 16 || !composer.skipping) {
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // For kind 2, payload is the click action and state is the TokenAsset
                        // shown.
                        IconButton(onClick = payload as () -> Unit) {
                            Icon(Icons.Filled.Add, contentDescription = null)
                        }
                        val token = state as TokenAsset
                        Text(text = token.symbol, fontSize = 18.sp, fontWeight = FontWeight.Medium)
                        // The weighted spacer pushes the chain name to the row's end.
                        Spacer(Modifier.weight(1f))
                        Text(
                            text = chainName(token.chain),
                            modifier = Modifier.padding(end = 12.dp),
                            color = AppColors.secondary,
                            fontSize = 12.sp,
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (changed and 17 != 16 || !composer.skipping) {
                    // One menu item is drawn per entry of supportedChains, each with its own
                    // remembered click lambda keyed by chain.
                    for (chain in supportedChains) {
                        // A click stores the chosen chain in state and sets the Boolean flag held
                        // in payload to false.
                        val onClick = remember(chain) {
                            {
                                (state as MutableState<Any?>).value = chain
                                (payload as MutableState<Boolean>).value = false
                            }
                        }
                        DropdownMenuItem(
                            text = { Text(chain.label) },
                            onClick = onClick,
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
