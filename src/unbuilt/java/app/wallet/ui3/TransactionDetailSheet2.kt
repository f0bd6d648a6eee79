/*
 * Draws the transaction detail sheet as one centred vertical column: a tinted circular icon, title
 * and amount, an optional note, a pill-shaped status chip and the date, then a bordered card of
 * from, network and memo/hash rows, and finally a link row and two full-width buttons. Every
 * string, colour and icon comes in through the constructor, so the caller decides all visible
 * content. The copy icon and hash text each get a CopyTxAction, the link row a TxSheetAction and
 * the share button a ShareTxAction. Each is built inside remember, keyed on its inputs, so a
 * recomposition with the same values reuses the same click handler. The bottom button calls
 * explorerAction directly.
 */
package app.wallet.ui3

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tallavik.wallet.data.TxConfirmStatus
import com.tallavik.wallet.data.TxResult

/**
 * Content of the transaction detail bottom sheet.
 */
class TransactionDetailSheet2(
    val containerColor: Color,
    val title: String,
    val amountText: String,
    val noteText: String?,
    val textColor: Color,
    val dateText: String,
    val contact: ContactHolder,
    val txResult: TxResult,
    val walletInfo: CoroutineScopeHolder,
    val context: Context,
    val confirmStatus: TxConfirmStatus,
    val isOutgoing: Boolean,
    val fromAddress: String,
    val toAddress: String,
    val explorerAction: () -> Unit,
    val headerIcon: ImageVector,
    val amountIcon: ImageVector,
    val statusText: String,
    val fromLabel: String,
    val fromValue: String,
    val networkLabel: String,
    val memoText: String,
    val walletAccount: AddressHolder,
    val copyText: String,
    val hashText: String,
    val timeText: String,
    val feeText: String,
    val explorerText: String,
) {
    /**
     * Being an operator invoke, an instance can be called like a composable lambda that receives
     * the sheet's ColumnScope.
     */
    @Composable
    operator fun invoke(sheetScope: ColumnScope) {
        // navigationBarsPadding is applied first, so the 20dp side and bottom padding are added on
        // top of the system navigation bar inset rather than overlapping it.
        Column(
            Modifier.fillMaxWidth().navigationBarsPadding().padding(horizontal = 20.dp).padding(bottom = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(8.dp))
            // The circle's fill uses containerColor at 14% alpha while the icon uses it at full
            // strength, so one colour gives both a faint disc and a solid glyph.
            Box(
                Modifier.size(72.dp).clip(CircleShape).background(containerColor.copy(alpha = 0.14f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = headerIcon,
                    contentDescription = null,
                    modifier = Modifier.size(36.dp),
                    tint = containerColor
                )
            }
            Spacer(Modifier.height(14.dp))
            Text(
                text = title,
                color = UnitValue.textPrimary,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(6.dp))
            Text(
                text = amountText,
                color = UnitValue.textPrimary,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // When noteText is null, both its spacer and its text are skipped, so the amount is
            // followed directly by the 14dp gap before the chip.
            noteText?.let {
                Spacer(Modifier.height(4.dp))
                Text(
                    text = it,
                    color = UnitValue.secondary,
                    fontSize = 14.sp
                )
            }
            // RoundedCornerShape(50) is a percentage, so the chip's corners are half its height
            // and it renders as a pill. Padding comes after the border, which keeps the 1.2dp
            // outline around the padded content.
            Spacer(Modifier.height(14.dp))
            // Status chip
            Row(
                Modifier.clip(RoundedCornerShape(50))
                    .border(1.2.dp, textColor, RoundedCornerShape(50))
                    .padding(horizontal = 14.dp, vertical = 7.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = amountIcon,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = textColor
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    text = statusText,
                    color = textColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            Spacer(Modifier.height(8.dp))
            Text(
                text = dateText,
                color = UnitValue.secondary,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(18.dp))
            // Details card
            Column(
                Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .border(1.dp, UnitValue.border, RoundedCornerShape(16.dp))
                    .background(UnitValue.surface)
            ) {
                // Rows are separated by 0.7dp dividers in the border colour, matching the card's
                // outline.
                ScreenHelper.row(label = fromLabel, value = fromValue)
                HorizontalDivider(thickness = 0.7.dp, color = UnitValue.border)

                // A blank network name, whether empty or whitespace such as "  ", is replaced by
                // "—" so the row never shows an empty value.
                val networkValue = txResult.networkName.takeIf { !it.isBlank() } ?: "—"

                ScreenHelper.row(label = networkLabel, value = networkValue)
                HorizontalDivider(thickness = 0.7.dp, color = UnitValue.border)
                // The memo text has weight(1f), so it is measured last and takes whatever width
                // the copy icon, spacer and hash text leave.
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 13.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = memoText,
                        modifier = Modifier.weight(1f),
                        color = UnitValue.secondary,
                        fontSize = 13.sp
                    )
                    val copyIcon = ContentIcons.copy()
                    // The handler is recreated only when walletAccount, txResult, context or
                    // copyText changes. The icon's instance is built with a final argument of 0
                    // and the hash text's with 1; everything else is identical.
                    val iconCopyAction = remember(walletAccount, txResult, context, copyText) {
                        CopyTxAction(walletAccount, txResult, context, copyText, 0)
                    }
                    // clickable sits on the 16dp icon itself, so the touch area is only the icon's
                    // size.
                    Icon(
                        imageVector = copyIcon,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp).clickable(onClick = iconCopyAction),
                        tint = UnitValue.secondary
                    )
                    Spacer(Modifier.width(6.dp))
                    val textCopyAction = remember(walletAccount, txResult, context, copyText) {
                        CopyTxAction(walletAccount, txResult, context, copyText, 1)
                    }
                    // The hash is kept to one line and ellipsized at the end. Its click area
                    // covers only the text's own bounds.
                    Text(
                        text = hashText,
                        modifier = Modifier.clickable(onClick = textCopyAction),
                        color = UnitValue.textPrimary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            Spacer(Modifier.height(16.dp))
            // The keys are contact and txResult only, since the constant 10 passed first cannot
            // change between compositions.
            val linkAction = remember(contact, txResult) { TxSheetAction(10, contact, txResult) }
            // clip comes before clickable, so the press ripple is confined to the 10dp rounded
            // corners. Padding comes after clickable, so the padded area is also tappable.
            Row(
                Modifier.clip(RoundedCornerShape(10.dp))
                    .clickable(onClick = linkAction)
                    .padding(horizontal = 10.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The link row shows timeText next to the link icon, tinted with the primary
                // colour.
                Icon(
                    imageVector = ScreenIcons.link(),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = UnitValue.primary
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    text = timeText,
                    color = UnitValue.primary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            Spacer(Modifier.height(10.dp))
            // The seven keys are the same values passed to ShareTxAction, so any change to one of
            // them rebuilds the handler. Note that fromAddress and toAddress go into the
            // constructor before txResult, unlike the key order.
            val shareAction = remember(walletInfo, context, txResult, confirmStatus, isOutgoing, fromAddress, toAddress) {
                ShareTxAction(walletInfo, context, fromAddress, toAddress, txResult, confirmStatus, isOutgoing)
            }
            // This is an outlined button: a 1.5dp primary border on the surface colour, with
            // feeText as its label. Because it is clipped before clickable, the ripple follows the
            // 14dp corners.
            Row(
                Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .border(1.5.dp, UnitValue.primary, RoundedCornerShape(14.dp))
                    .background(UnitValue.surface)
                    .clickable(onClick = shareAction)
                    .padding(vertical = 14.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = ScreenIcons.share(),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = UnitValue.primary
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = feeText,
                    color = UnitValue.primary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(Modifier.height(10.dp))
            // explorerAction is used as is, with no remember, because it is a constructor property
            // and stays the same object for this instance.
            Row(
                Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(UnitValue.primary)
                    .clickable(onClick = explorerAction)
                    .padding(vertical = 15.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                // The label uses textPrimary on a solid primary background, making this the filled
                // counterpart to the outlined share button above.
                Text(
                    text = explorerText,
                    color = UnitValue.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
