/*
 * Builds the dropdown rows from the UI state and passes the user's choices to the view model or to
 * the dialog flags the caller supplies. Wallet rows read uiState at each composition, so the list
 * and its check mark follow switchWallet and loadWallet. Import hands over to beginSeedImport.
 * Create and delete only raise flags. Manage wallets runs the caller's callback, which HomeContent
 * uses to open its rename dialog.
 */
package app.wallet.ui3

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ManageSearch
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.theme.AppColors
import com.tallavik.wallet.data.StoredWallet

/**
 * Rows for a wallet dropdown menu: one entry per stored wallet, then the wallet actions. Every
 * entry closes the menu through menuExpanded.
 */
@Composable
fun WalletSwitcherMenu(
    viewModel: WalletViewModel,
    onOpenWalletPicker: () -> Unit,
    uiState: State<WalletUiState>,
    menuExpanded: MutableState<Boolean>,
    newWalletName: MutableState<String>,
    showCreateWalletDialog: MutableState<Boolean>,
    showDeleteWalletDialog: MutableState<Boolean>
) {
    // A plain Text rather than an item, so the header cannot be clicked.
    Text(
        LocalizedText.localized("محافظك", "Your wallets"),
        fontSize = 12.sp,
        color = AppColors.TextSecondary,
        fontWeight = FontWeight.Medium,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
    )
    // A wallet counts as selected when its id equals activeWalletId. Clicking the selected wallet
    // only closes the menu and never calls switchWallet.
    uiState.value.wallets.forEach { wallet: StoredWallet ->
        val selected = wallet.id == uiState.value.activeWalletId
        // selected gives the name a semi-bold weight, tints the wallet icon with the primary
        // colour and adds the check; other rows get the secondary tint and no trailing icon.
        DropdownMenuItem(
            text = {
                Text(wallet.name, fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal)
            },
            onClick = {
                if (!selected) viewModel.switchWallet(wallet.id)
                menuExpanded.value = false
            },
            leadingIcon = {
                Icon(
                    Icons.Filled.AccountBalanceWallet,
                    contentDescription = null,
                    tint = if (selected) MaterialTheme.colorScheme.primary else AppColors.TextSecondary
                )
            },
            trailingIcon = {
                if (selected) Icon(Icons.Filled.Check, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
            }
        )
    }
    HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp), color = AppColors.NavBarBackground)
    // The menu closes first; beginSeedImport then sets the gate to ONBOARDING with seedImport
    // true, so WalletApp replaces the main scaffold with the onboarding screen.
    DropdownMenuItem(
        text = { Text(LocalizedText.localized("استيراد سيد جديد", "Import new seed")) },
        onClick = {
            menuExpanded.value = false
            viewModel.beginSeedImport()
        },
        leadingIcon = { Icon(Icons.AutoMirrored.Filled.ManageSearch, contentDescription = null) }
    )
    // The name is cleared before the create dialog opens, so it never starts with text left over
    // from an earlier attempt.
    DropdownMenuItem(
        text = { Text(LocalizedText.localized("إنشاء محفظة جديدة", "Create new wallet")) },
        onClick = {
            menuExpanded.value = false
            newWalletName.value = ""
            showCreateWalletDialog.value = true
        },
        leadingIcon = { Icon(Icons.Filled.Add, contentDescription = null) }
    )
    // This only raises the dialog flag. Deletion is left to whatever reads showDeleteWalletDialog.
    DropdownMenuItem(
        text = { Text(LocalizedText.localized("حذف المحفظة", "Delete wallet")) },
        onClick = {
            menuExpanded.value = false
            showDeleteWalletDialog.value = true
        },
        leadingIcon = { Icon(Icons.Filled.Delete, contentDescription = null) }
    )
    // The caller decides what this opens; HomeContent fills the name with the active wallet's name
    // and shows its rename dialog.
    DropdownMenuItem(
        text = { Text(LocalizedText.localized("إدارة المحافظ", "Manage wallets")) },
        onClick = {
            menuExpanded.value = false
            onOpenWalletPicker()
        },
        leadingIcon = { Icon(Icons.Filled.Settings, contentDescription = null) }
    )
}
