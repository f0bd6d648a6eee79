/*
 * Builds the Compose form for adding a watch-only wallet inside a vertically scrollable column: a
 * chain picker, an address field with a paste button, and a name field. Every value lives in
 * MutableState objects owned by the caller, so each edit is written straight into them; the only
 * local state is the scroll position. A hint about EVM addresses appears only when the chosen
 * chain reports isEvm(). WalletCard is a separate full-width rounded card wrapper.
 */
package app.wallet.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.theme.AppColors
import com.tallavik.wallet.data.ChainId

/**
 * Full-width card with 20 percent rounded corners and the nav bar background colour. Its content
 * is laid out in a Column scope.
 */
@Composable
internal fun WalletCard(content: @Composable ColumnScope.() -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20),
        colors = CardDefaults.cardColors(containerColor = AppColors.NavBarBackground),
        content = content,
    )
}

/**
 * ExposedDropdownMenuBox and menuAnchor are experimental Material 3 APIs, which is why the opt-in
 * is needed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun WatchAddressContent(
    expanded: MutableState<Boolean>,
    chain: MutableState<ChainId>,
    chains: List<ChainId>,
    address: MutableState<String>,
    addressLabel: String,
    clipboard: ClipboardManager,
    walletName: MutableState<String>,
) {
    // Scrolls vertically so that content taller than the available height stays reachable.
    Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        Text(
            LocalizedText.localized(
                "راقب أرصدة عنوان عام بدون مفاتيح. لا يمكن الإرسال من محفظة المشاهدة.",
                "Track a public address without keys. You cannot send from a watch wallet.",
            ),
            color = AppColors.TextSecondary,
            fontSize = 13.sp,
        )
        Spacer(Modifier.height(12.dp))
        // Opening and closing are driven only through expanded, which both the box and the menu
        // change.
        ExposedDropdownMenuBox(expanded = expanded.value, onExpandedChange = { expanded.value = it }) {
            // The field is read-only and its onValueChange does nothing, so the chain can change
            // only by picking a menu item. menuAnchor places the menu against this field.
            OutlinedTextField(
                value = chain.value.name,
                onValueChange = {},
                readOnly = true,
                modifier = Modifier.menuAnchor().fillMaxWidth(),
            )
            ExposedDropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
                // One click on an option sets the chain and closes the menu.
                chains.forEach { option ->
                    DropdownMenuItem(
                        text = { Text(option.name) },
                        onClick = {
                            chain.value = option
                            expanded.value = false
                        },
                    )
                }
            }
        }
        Spacer(Modifier.height(10.dp))
        // Both typed text and pasted clipboard text overwrite address.value. When the clipboard
        // has no text, getText returns null and the address stays unchanged.
        OutlinedTextField(
            value = address.value,
            onValueChange = { address.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(addressLabel) },
            trailingIcon = {
                // Pastes the clipboard text into the address field
                IconButton(onClick = { clipboard.getText()?.let { address.value = it.text } }) {
                    Icon(Icons.Default.ContentPaste, contentDescription = null)
                }
            },
            singleLine = true,
        )
        Spacer(Modifier.height(10.dp))
        // The name can be edited freely and is written back into walletName on each change.
        OutlinedTextField(
            value = walletName.value,
            onValueChange = { walletName.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Name") },
            singleLine = true,
        )
        // Shown only for chains whose isEvm() returns true. The hint disappears on recomposition
        // when another chain is picked.
        if (chain.value.isEvm()) {
            Spacer(Modifier.height(8.dp))
            Text(
                LocalizedText.localized(
                    "عنوان واحد يعمل على كل شبكات EVM (ETH، BSC، Polygon…).",
                    "One address works across EVM networks (ETH, BSC, Polygon…).",
                ),
                color = AppColors.TextSecondary,
                fontSize = 12.sp,
            )
        }
    }
}
