/*
 * Renders the body of a transaction detail sheet as one centered Column of stacked rows. From top
 * to bottom it shows a header (status icon, title, amount with symbol, optional note, status
 * pill), then a bordered card of detail rows, then action controls. Every vertical gap comes from
 * an explicit Spacer. Two click targets write the hoisted nameFieldState and addressFieldState
 * passed in by the caller. The other clicks write activity.hash to the clipboard, save a contact
 * and then invoke onSaveNotImportantNote, launch shareTransaction on the passed CoroutineScope, or
 * run the copy lambda.
 */
package app.wallet.ui3

import android.content.Context
import android.widget.Toast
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
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.util.AppColors
import app.ui.util.AppIcons
import com.tallavik.wallet.data.TokenActivity
import com.tallavik.wallet.data.TokenAsset
import com.tallavik.wallet.data.TxDirection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Content of the transaction detail bottom sheet.
@Composable
fun ColumnScope.TransactionDetailSheet(
    title: String,
    activity: TokenActivity,
    note: String?,
    isSentToVault: Boolean,
    vaultAddress: String?,
    vaultNameStore: WalletViewModel,
    alreadyNamedContactName: String?,
    onSaveNotImportantNote: () -> Unit,
    context: CoroutineScope,
    explorerCopy: String?,
    usdAmount: String,
    asset: TokenAsset,
    activityContext: Context,
    verifiedCounterpartyOrNull: Boolean,
    transactionHash: String,
    txUrl: String,
    copy: () -> Unit,
    amount: String,
    status: String,
    pending: String,
    detailHash: String,
    timeLabel: String,
    detailDate: String,
    nameFieldState: MutableState<String>,
    addressFieldState: MutableState<Boolean>,
    detailTransfer: String,
    sentLabel: String,
    receivedLabel: String,
    description: String,
    navigator: ClipboardManager,
    txNetworkLabel: String,
    explorerFromLabel: String,
    sent: String,
    received: String,
    copyLabel: String
) {
    // navigationBarsPadding keeps the last button above the system navigation bar inside the
    // sheet.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = 20.dp)
            .padding(bottom = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The Column declares no verticalArrangement, so each gap in the sheet comes from an
        // explicit Spacer like this 6dp one at the top.
        Spacer(modifier = Modifier.height(6.dp))
        // A 64dp circle holding a 34dp icon leaves 15dp on each side.
        Box(
            modifier = Modifier
                .size(64.dp)
                .clip(CircleShape)
                .background(StatusColor),
            contentAlignment = Alignment.Center
        ) {
            // A null contentDescription makes the icon decorative for accessibility services, so
            // the title text below is what gets read out.
            Icon(
                imageVector = AppIcons.Transaction,
                contentDescription = null,
                modifier = Modifier.size(34.dp),
                tint = AppColors.Accent
            )
        }
        Spacer(modifier = Modifier.height(14.dp))
        // TextAlign.Center centers each wrapped line inside the Text, while the column's
        // CenterHorizontally only centers the Text's box; both are needed for a multi-line title.
        Text(
            text = title,
            color = AppColors.TextPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(6.dp))
        // The headline joins activity.amountFormatted and activity.symbol with one space, e.g.
        // "1.5" and "TOK" give "1.5 TOK". This is separate from the amount parameter shown in the
        // pill below.
        Text(
            "${activity.amountFormatted} ${activity.symbol}",
            color = AppColors.TextPrimary,
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold
        )
        // Only null hides the note. An empty string still adds the 4dp spacer and an empty text
        // line.
        if (note != null) {
            Spacer(modifier = Modifier.height(4.dp))
            // The note uses the secondary color at 14sp, well under the 28sp headline.
            Text(
                note,
                color = AppColors.TextSecondary,
                fontSize = 14.sp
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        // The pill's border uses the same StatusColor as the icon circle above, so both change
        // together.
        Row(
            modifier = Modifier
                .clip(CircleShape)
                .border(1.2.dp, StatusColor, CircleShape)
                .padding(horizontal = 14.dp, vertical = 7.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The pill text is the amount parameter, drawn in StatusColor so the text matches the
            // pill border.
            Text(
                amount,
                color = StatusColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        Spacer(modifier = Modifier.height(18.dp))
        // The card is clipped and bordered with the same 16dp RoundedCornerShape. Because of that,
        // row backgrounds and click ripples are cut at the rounded edge and do not spill past the
        // border.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .border(1.dp, AppColors.Border, RoundedCornerShape(16.dp))
        ) {
            // The vault row and its divider sit in the same branch, so no divider is left dangling
            // when the row is hidden.
            if (isSentToVault) {
                // clickable sits before padding in the modifier chain, so the padding lies inside
                // the touch area and the whole padded row reacts to taps.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // A null vaultAddress becomes an empty string, so the name field never
                            // holds null. The edit chip below does the same two steps; keep both
                            // click targets in step.
                            nameFieldState.value = vaultAddress.orEmpty()
                            addressFieldState.value = true
                        }
                        .padding(horizontal = 14.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives detailTransfer all width left over after the badge column
                    // is measured, which pushes that column to the end edge.
                    Text(
                        text = detailTransfer,
                        modifier = Modifier.weight(1f),
                        color = AppColors.TextSecondary,
                        fontSize = 13.sp
                    )
                    Column(horizontalAlignment = Alignment.End) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The badge stays a fixed 28dp circle whatever the length of
                            // sentLabel.
                            Box(
                                modifier = Modifier
                                    .size(28.dp)
                                    .clip(CircleShape)
                                    .background(LabelBadgeBackground),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = sentLabel,
                                    color = AppColors.Accent,
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                            }
                            Spacer(modifier = Modifier.width(8.dp))
                            Column(horizontalAlignment = Alignment.End) {
                                // With no explorerCopy, receivedLabel becomes the main line and
                                // the second line is skipped. Either way, receivedLabel is shown
                                // exactly once.
                                Text(
                                    text = if (explorerCopy == null) receivedLabel else explorerCopy,
                                    color = AppColors.TextSecondary,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Medium,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                                // The secondary line exists only when explorerCopy takes the main
                                // line.
                                if (explorerCopy != null) {
                                    // The secondary line is 11sp in the primary color, set under
                                    // the 14sp main line.
                                    Text(
                                        text = receivedLabel,
                                        color = AppColors.TextPrimary,
                                        fontSize = 11.sp
                                    )
                                }
                            }
                        }
                    }
                }
                HorizontalDivider(
                    thickness = 0.7.dp,
                    color = AppColors.Divider
                )
            }
            // The three detail rows always render in this order (status, hash, time), each
            // followed by a divider.
            DetailRow(status, pending)
            // Every divider in the card uses the same 0.7dp thickness and Divider color, so the
            // rows look evenly ruled.
            HorizontalDivider(
                thickness = 0.7.dp,
                color = AppColors.Divider
            )
            // The second row pairs detailHash with usdAmount, in that argument order.
            DetailRow(detailHash, usdAmount)
            HorizontalDivider(
                thickness = 0.7.dp,
                color = AppColors.Divider
            )
            DetailRow(timeLabel, detailDate)
            HorizontalDivider(
                thickness = 0.7.dp,
                color = AppColors.Divider
            )
            // The padding is applied without clickable, so this row as a whole does not react to
            // taps; only the copy icon inside does.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp, vertical = 13.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = description,
                    modifier = Modifier.weight(1f),
                    color = AppColors.TextPrimary,
                    fontSize = 13.sp
                )
                // The clickable modifier sits on the 16dp icon itself, with no padding, so the tap
                // target is exactly the icon's size.
                Icon(
                    imageVector = AppIcons.Copy,
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .clickable {
                            // This copies activity.hash, not the transactionHash parameter. The
                            // toast shows txNetworkLabel as its text.
                            navigator.setText(AnnotatedString(activity.hash))
                            // Toast needs an Android Context, so activityContext is used here; the
                            // parameter named context is the CoroutineScope.
                            Toast.makeText(activityContext, txNetworkLabel, Toast.LENGTH_SHORT).show()
                        },
                    tint = AppColors.TextPrimary
                )
                Spacer(modifier = Modifier.width(6.dp))
                // In a Row, unweighted children are measured first. The icon, the spacer and this
                // one-line label therefore take their width before description gets what remains.
                Text(
                    text = explorerFromLabel,
                    color = AppColors.TextSecondary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        // Gating this chip on the same isSentToVault flag makes it appear and vanish together with
        // the vault row inside the card.
        if (isSentToVault) {
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .clickable {
                        // This matches the row click above: prefill with the address (empty if
                        // null), then raise the flag.
                        nameFieldState.value = vaultAddress.orEmpty()
                        addressFieldState.value = true
                    }
                    .padding(horizontal = 8.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = AppIcons.Edit,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = AppColors.TextPrimary
                )
                // isNullOrBlank treats null, empty and whitespace-only names the same way. For
                // example, a name of "  " gets the second label, not the first.
                Spacer(modifier = Modifier.width(4.dp))
                // An existing name can be edited, otherwise the address gets a new one
                val counterparty = if (!alreadyNamedContactName.isNullOrBlank()) {
                    // localizedText is given two literals for each label, with the second being
                    // the English text.
                    localizedText(
                        "\u062a\u0639\u062f\u064a\u0644 \u0627\u0644\u0627\u0633\u0645",
                        "Edit name"
                    )
                } else {
                    localizedText(
                        "\u062a\u0633\u0645\u064a\u0629 \u0627\u0644\u0639\u0646\u0648\u0627\u0646",
                        "Name address"
                    )
                }
                Text(text = counterparty, color = AppColors.TextPrimary, fontSize = 12.sp)
            }
        }
        // This 12dp gap always follows the card or the name chip, whether or not the contact
        // button below is shown.
        Spacer(modifier = Modifier.height(12.dp))
        // The contact button appears only for vault transfers whose direction is OUT or IN. Any
        // other direction gets no button and no trailing 10dp spacer, so the share button moves
        // up.
        if (isSentToVault && (activity.getDirection() == TxDirection.OUT || activity.getDirection() == TxDirection.IN)) {
            // Because && short-circuits, getDirection() is not called when isSentToVault is false.
            // When it is true, getDirection() is called once, or a second time if the first result
            // is not OUT.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(AppColors.Highlight)
                    .clickable {
                        // The contact is stored first and the caller is told afterwards. That way
                        // onSaveNotImportantNote runs after saveContact has been called.
                        vaultNameStore.saveContact(alreadyNamedContactName, activity)
                        // saveContact receives alreadyNamedContactName as it stands, which can be
                        // null, together with the activity.
                        onSaveNotImportantNote()
                    }
                    .padding(vertical = 15.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = AppIcons.Contact,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = AppColors.TextSecondary
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The contact button is labeled with the sent string, while the share button below
                // uses received.
                Text(
                    text = sent,
                    color = AppColors.TextSecondary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            // The 10dp gap sits inside the branch, so it exists only when the contact button does.
            Spacer(modifier = Modifier.height(10.dp))
        }
        // This is the share button. Like the contact button it fills the width with a 14dp rounded
        // clip, but it adds a 1.2dp Divider-colored border and an Accent background.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .border(1.2.dp, AppColors.Divider, RoundedCornerShape(14.dp))
                .background(AppColors.Accent)
                .clickable {
                    // The share runs in a coroutine on the passed scope. The click returns at
                    // once, and the work is cancelled along with that scope.
                    context.launch {
                        // The arguments are the values captured when this composition built the
                        // click lambda, including the nullable note, explorerCopy and the
                        // verifiedCounterpartyOrNull flag.
                        shareTransaction(
                            activityContext,
                            transactionHash,
                            txUrl,
                            activity,
                            explorerCopy,
                            usdAmount,
                            note,
                            asset,
                            verifiedCounterpartyOrNull
                        )
                    }
                }
                .padding(vertical = 14.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = AppIcons.Share,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = AppColors.TextSecondary
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The share button's label is the received parameter, at 15sp, one step below the
            // contact button's 16sp.
            Text(
                text = received,
                color = AppColors.TextSecondary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
        }
        // The 12dp gap separates the share button from the smaller link row at the bottom of the
        // sheet.
        Spacer(modifier = Modifier.height(12.dp))
        // The copy lambda is handed straight to clickable, so whatever this row does on tap is
        // defined entirely by the caller.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .clickable(onClick = copy)
                .padding(horizontal = 10.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = AppIcons.Link,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = AppColors.Highlight
            )
            Spacer(modifier = Modifier.width(6.dp))
            // The label and the link icon share the Highlight color, so the pair reads as one
            // link-style control.
            Text(
                text = copyLabel,
                color = AppColors.Highlight,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
