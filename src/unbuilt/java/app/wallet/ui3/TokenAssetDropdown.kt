/*
 * Shows a read-only field for the chosen token asset that opens a menu of the given options. The
 * caller owns both the open state and the selection.
 */
package app.wallet.ui3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tallavik.wallet.data.TokenAsset

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TokenAssetDropdown(
    label: String,
    asset: TokenAsset,
    options: ArrayList<TokenAsset>,
    enabled: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    onSelected: (TokenAsset) -> Unit,
) {
    // enabled is passed as the expanded flag to the box, the trailing icon and the menu. The menu
    // is therefore open exactly while the caller holds it true, and onExpandedChange only reports
    // requested changes.
    ExposedDropdownMenuBox(expanded = enabled, onExpandedChange = onExpandedChange) {
        // The field shows the symbol and the chain label, with the symbol's first character as a
        // leading badge. Typed input is ignored because the field is read-only.
        OutlinedTextField(
            value = "${asset.symbol} · ${asset.chain.label}",
            onValueChange = {},
            modifier = Modifier.fillMaxWidth().menuAnchor(),
            readOnly = true,
            label = { Text(label) },
            leadingIcon = { Text(asset.symbol.take(1)) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = enabled) },
            colors = AppColors.dropdownTextColors(),
        )
        // Picking an item reports it first and then asks to close. Dismissing the menu only asks
        // to close.
        ExposedDropdownMenu(expanded = enabled, onDismissRequest = { onExpandedChange(false) }) {
            options.forEach { item ->
                DropdownMenuItem(
                    text = { Text(item.symbol) },
                    onClick = {
                        onSelected(item)
                        onExpandedChange(false)
                    },
                )
            }
        }
    }
}
