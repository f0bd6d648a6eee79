/*
 * Fills a list scope with the token detail screen in a fixed order. First comes a slot for the
 * asset, then a header row built from the asset, balance, account, colour, send and receive
 * callbacks and the view model. After that comes a shared button bar. It ends with either one of
 * two placeholder slots or one row per entry in items. Each piece is passed to e0.f_2.U in turn,
 * so reordering these calls reorders the screen.
 */
package app.wallet.ui3

import androidx.compose.runtime.MutableState
import app.wallet.core.SwitchFunction
import com.tallavik.wallet.data.AssetBalance
import com.tallavik.wallet.data.TokenAsset

class TokenDetailListContent(
    val items: List<Any?>,
    val detailCurrencyCode: n5.a_2,
    val asset: TokenAsset,
    val permissionsGranted: AssetBalance,
    val fromAccount: String,
    val accentColor: l1.e0_2,
    val onSend: n5.a_2,
    val onReceive: n5.a_2,
    val addressHolder: l1.l0_2,
    val viewModel: WalletViewModel,
    val uiState: MutableState<WalletUiState>,
    val rowState: MutableState<Any?>
) : n5.c_2 {

    override fun invoke(p1: Any?): Any {
        val scope = p1 as e0.f_2
        val asset = this.asset

        val listItemsSlot = TokenListItem(2, detailCurrencyCode, asset)
        // The integer passed with each H0.c_2 wrapper is a fixed key tied to that slot, so each
        // slot keeps its own key.
        e0.f_2.U(scope, null, H0.c_2(listItemsSlot, true, 206834413), 3)

        val headerRow = AssetDetailItem(
            asset, permissionsGranted, fromAccount, accentColor, onSend, onReceive, addressHolder, viewModel, uiState
        )
        e0.f_2.U(scope, null, H0.c_2(headerRow, true, 1933407076), 3)

        e0.f_2.U(scope, null, ComposableSlotCache.ButtonBarSlot, 3)

        // The flag only matters when items is empty: true gives ListItemSlot and false gives
        // FormFieldSlot. A non-empty list always draws rows, whatever the flag.
        val isEmpty = uiState.value.communityOffset
        if (isEmpty && items.isEmpty()) {
            e0.f_2.U(scope, null, ComposableSlotCache.ListItemSlot, 3)
        } else if (items.isEmpty()) {
            e0.f_2.U(scope, null, ComposableSlotCache.FormFieldSlot, 3)
        } else {
            val keyIndexLambda = SwitchFunction(11)
            val key = F2.L_2(9, keyIndexLambda, items)
            val spanIndexLambda = ListIndexLambda(6, items)
            val itemContent = TokenRowContent(items, uiState, viewModel, rowState)
            // The count, key function and span lambda all read the same items list, so row i is
            // keyed and spanned from items[i].
            scope.V(items.size, key, spanIndexLambda, H0.c_2(itemContent, true, -632812321))
        }
        return kotlin.Unit
    }
}
