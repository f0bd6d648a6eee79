/*
 * Composable content for a wallet entry, drawn in one of two forms. The form is set by which
 * public constructor is called: wallet-first gives mode 0, flag-first gives mode 1. Mode 0 draws
 * the wallet name with a localized label for its kind, and mode 1 draws a circular badge with an
 * icon. Both forms use the selection flag for emphasis and isWatchOnlyWallet to pick the label or
 * icon.
 */
package app.wallet.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.theme.AppColors
import com.tallavik.wallet.data.StoredWallet

internal class WalletCardContent private constructor(
    private val mode: Int,
    private val isActive: Boolean,
    private val wallet: StoredWallet,
) : @Composable () -> Unit {
    /**
     * The two overloads differ only in argument order, so swapping the arguments at a call site
     * changes what is drawn.
     */
    constructor(profile: StoredWallet, selected: Boolean) : this(0, selected, profile)
    constructor(selected: Boolean, walletRef: StoredWallet) : this(1, selected, walletRef)

    @Composable
    override fun invoke() {
        when (mode) {
            0 -> Column {
                val wallet = wallet
                val text = wallet.name
                // The selected wallet gets a heavier weight, and a long name is cut to one line
                // with an ellipsis.
                val fontWeight = if (isActive) FontWeight.SemiBold else FontWeight.Medium
                Text(text = text, color = AppColors.TextPrimary, fontWeight = fontWeight, overflow = TextOverflow.Ellipsis, maxLines = 1)
                val text2 = if (wallet.isWatchOnlyWallet) LocalizedText.localized("عنوان مشاهدة", "Watch address") else LocalizedText.localized("محفظة كاملة", "Full wallet")
                Text(text = text2, color = AppColors.TextSecondary, fontSize = 11.sp)
            }
            else -> Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .background(if (isActive) AppColors.Accent.copy(alpha = 0.35f) else AppColors.Surface),
                contentAlignment = Alignment.Center,
            ) {
                // Watch-only wallets show an eye icon and full wallets a wallet icon; the icon has
                // no content description.
                val icon: ImageVector = if (wallet.isWatchOnlyWallet) {
                    Icons.Filled.Visibility
                } else {
                    Icons.Filled.AccountBalanceWallet
                }
                Icon(icon, null, Modifier.size(18.dp), AppColors.TextPrimary)
            }
        }
    }
}
