/*
 * Renders one of three send-confirmation pieces, chosen by variant: a pair of address action
 * buttons, a conversion summary, or the send button. Each variant reads the untyped captured and
 * extra values, and the states, as different types. Callers must therefore pass values that match
 * the variant, or the casts throw ClassCastException during composition. The secondary constructor
 * builds variant 0 from a clipboard and a click handler.
 */
package app.wallet.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.AppColors
import app.wallet.actions.ButtonClickAction
import app.wallet.actions.IconClickAction
import com.tallavik.wallet.data.TokenAsset

// One class backs three composable bodies; [variant] selects the one that is drawn.
internal class SendConfirmContent(
    private val captured: Any?,
    private val text: MutableState<*>,
    private val asset: MutableState<*>,
    private val extra: Any?,
    private val variant: Int
) {
    /**
     * Places the clipboard in captured and onClick in extra, as Variant0 expects.
     */
    constructor(
        clipboard: ClipboardManager,
        onClick: () -> Unit,
        text: MutableState<*>,
        asset: MutableState<*>
    ) : this(clipboard, text, asset, onClick, 0)

    @Composable
    fun Content() {
        // Any variant other than 0 or 1 draws the send button.
        when (variant) {
            0 -> Variant0()
            1 -> Variant1()
            else -> Variant2()
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun Variant0() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            val clipboard = captured as ClipboardManager
            // Keyed only on clipboard, so the action is rebuilt only if the clipboard manager
            // changes.
            val onFirstClick = remember(clipboard) { IconClickAction(clipboard, text, asset, 15) }
            IconButton(onClick = onFirstClick, content = AddressActionIcons.leading)
            IconButton(onClick = extra as () -> Unit, content = AddressActionIcons.trailing)
        }
    }

    @Composable
    private fun Variant1() {
        Column {
            // Here captured holds the converted amount as text, and extra holds a state with the
            // target asset.
            val amount = text.value as String
            val t = asset.value as TokenAsset
            val c = (extra as MutableState<*>).value as TokenAsset
            // For amount 1.5, source symbol AAA, captured 2.0 and target symbol BBB, this reads
            // 1.5 AAA → ≈ 2.0 BBB.
            Text(amount + " " + t.symbol + " → ≈ " + (captured as String) + " " + c.symbol)
            Spacer(Modifier.height(6.dp))
            Text(
                text = localized(
                    "شبكة " + t.chain.label,
                    "Network: " + t.chain.label
                ),
                color = AppColors.secondaryText,
                fontSize = 13.sp
            )
            Text(
                text = localized(
                    "سيتم طلب PIN قبل البث",
                    "PIN required before broadcast"
                ),
                color = AppColors.secondaryText,
                fontSize = 13.sp
            )
        }
    }

    @Composable
    private fun Variant2() {
        val onConfirm = captured as Function3<*, *, *, *>
        // Keyed on onConfirm, so a new click action is built only when the confirm callback
        // changes.
        val onClick = remember(onConfirm) {
            ButtonClickAction(onConfirm, text, asset, extra as MutableState<*>, 8)
        }
        // The button stays disabled while the entered text is blank or only whitespace.
        Button(
            onClick = onClick,
            enabled = !(text.value as String).isBlank(),
            content = SendButtonContent.content
        )
    }
}
