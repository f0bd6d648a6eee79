/*
 * Shows one token activity in a modal bottom sheet: a direction title, the counterparty's initial
 * and name, an optional USD estimate, detail rows, and buttons to copy the hash, send again, open
 * the explorer and save a receipt. Values come from the activity, viewModel.uiState and
 * TokenCatalog. The counterparty name and the formatted date are remembered against contactsEpoch
 * and languageAr, so a change to either recomputes them. Tapping the counterparty opens a dialog
 * that stores a contact through viewModel.saveContact, and the receipt button runs saveReceiptPng
 * in the composition's scope and reports the outcome with a toast.
 */
package app.wallet.ui3

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.theme.AppColors
import com.tallavik.wallet.data.TokenActivity
import com.tallavik.wallet.data.TokenCatalog
import com.tallavik.wallet.data.TxDirection
import kotlinx.coroutines.launch
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val defaultFlags = 0

/**
 * SuccessGreen tints the Confirmed label in the sheet below.
 */
val SuccessGreen = Color(0xFF1B8A3E)
val ErrorRed = Color(0xFFE53935)

/**
 * note serves only as the network name when the token is missing from the catalog, and onSendAgain
 * handles both the "send again" and "send to this address" actions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TransactionDetailSheet(
    viewModel: WalletViewModel,
    tokenId: String,
    activity: TokenActivity,
    onDismiss: () -> Unit,
    onSendAgain: () -> Unit,
    onOpenExplorer: () -> Unit,
    note: String? = null,
) {
    val ctx = LocalContext.current
    val state by viewModel.uiState.collectAsState()
    // This flag gates the name lookup, the clickable name text and the save-contact dialog.
    val hasCounterparty = !activity.counterparty.isBlank()

    // Keyed on state.contactsEpoch as well as the address, so a change to that value repeats the
    // address-book lookup.
    val displayCounterparty = remember(activity.counterparty, state.contactsEpoch) {
        if (hasCounterparty) {
            viewModel.addressBook.displayName(activity.counterparty)
        } else {
            null
        }
    }
    var showSaveContact by remember { mutableStateOf(false) }
    // remember has no key, so the field captures the name only once; a later change in
    // displayCounterparty does not reset what the user typed.
    var contactNameInput by remember { mutableStateOf(displayCounterparty ?: "") }
    val clipboard = LocalClipboardManager.current
    val scope = rememberCoroutineScope()

    // May be null for an unknown token; the network then comes from note, and the price comes only
    // from balances.
    val coinLabel = TokenCatalog.byId(tokenId)
    val localizedTypeLabel = when (activity.direction) {
        TxDirection.IN -> LocalizedText.localized("حوالة واردة", "Incoming transfer")
        TxDirection.OUT -> LocalizedText.localized("حوالة صادرة", "Outgoing transfer")
        TxDirection.SELF -> LocalizedText.localized("حوالة ذاتية", "Self transfer")
    }
    val localizedFromToLabel = when (activity.direction) {
        TxDirection.IN -> LocalizedText.localized("من", "From")
        else -> LocalizedText.localized("إلى", "To")
    }
    // For an uncatalogued token with note "Ethereum" this yields "Ethereum"; if the note is blank
    // or null it yields "—".
    val networkName = coinLabel?.chain?.label
        ?: note?.takeIf { !it.isBlank() }
        ?: "—"
    val feeFormatted = activity.feeFormatted?.takeIf { !it.isBlank() }
        ?: LocalizedText.localized("—", "—")
    val localizedFeeFormatted = feeFormatted
    // A null or non-positive timestamp shows "—". Otherwise the month name and AM/PM marker follow
    // the Arabic or US locale.
    val formattedDate = remember(activity.timestampMs, state.languageAr) {
        val timestampMs = activity.timestampMs
        if (timestampMs != null && timestampMs > 0L) {
            val locale = if (state.languageAr) Locale("ar") else Locale.US
            SimpleDateFormat("d MMMM yyyy, h:mm a", locale).format(Date(timestampMs))
        } else {
            "—"
        }
    }
    val localizedFormattedDate = formattedDate

    // Price from the held balance first, then from the price table
    val usdValue = remember(activity.amountFormatted, tokenId, state.balances, state.prices) {
        val usdPrice = state.balances.firstOrNull { it.asset.id == tokenId }?.usdPrice
            ?: coinLabel?.priceKey?.let { state.prices[it]?.usd }
        val num = activity.amountFormatted.replace(",", "").toDoubleOrNull()
        if (usdPrice != null && num != null) {
            val fmt = NumberFormat.getNumberInstance(Locale.US).apply {
                minimumFractionDigits = 2
                maximumFractionDigits = 2
            }
            "≈ ${fmt.format(usdPrice * num)} USDT"
        } else {
            null
        }
    }

    // Hashes of 21 characters or fewer are shown whole, and a blank one as "—". A 64-character
    // hash becomes its first 10 and last 10 characters joined by an ellipsis.
    val safeHash = activity.hash.trim().let { h ->
        if (h.length <= 21) (if (h.isBlank()) "—" else h)
        else "${h.take(10)}…${h.takeLast(10)}"
    }

    val shortAddress: String = if (hasCounterparty) {
        shortenAddress(activity.counterparty)
    } else {
        "—"
    }

    val contactName = displayCounterparty?.takeIf { !it.isBlank() }
    // Uses the contact name if there is one, else the raw address, trimmed. A name "savings" gives
    // "S", and an empty string gives "?".
    val counterpartyInitial =
        (contactName ?: activity.counterparty).trim().firstOrNull()?.uppercaseChar()?.toString() ?: "?"

    // Shown unconditionally; nothing in the activity is checked for it.
    val confirmedText = LocalizedText.localized("تم التأكيد", "Confirmed")
    // Incoming entries offer a send back to the sender, while outgoing and self transfers offer a
    // repeat; both labels call onSendAgain.
    val actionLabel = when (activity.direction) {
        TxDirection.IN -> LocalizedText.localized("إرسال إلى هذا العنوان", "Send to this address")
        TxDirection.OUT -> LocalizedText.localized("إرسال من جديد", "Send again")
        TxDirection.SELF -> LocalizedText.localized("إرسال من جديد", "Send again")
    }
    val downloadReceiptLabel = LocalizedText.localized("تنزيل الإيصال", "Download receipt")
    val explorerLabel = LocalizedText.localized("عرض في المستكشف", "View in explorer")
    val dateLabel = LocalizedText.localized("التاريخ", "Date")
    val networkLabel = LocalizedText.localized("الشبكة", "Network")
    val feeLabel = LocalizedText.localized("رسوم الشبكة", "Network fee")
    val hashLabel = LocalizedText.localized("معرّف المعاملة", "Transaction ID")
    val hashCopiedText = LocalizedText.localized("تم نسخ المعرف", "Transaction ID copied")
    val savedText = LocalizedText.localized("تم حفظ الإيصال في الصور", "Receipt saved to gallery")
    val errorText = LocalizedText.localized("تعذّر حفظ الإيصال", "Could not save receipt")

    // Skipping the partial state makes the sheet open fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp),
        containerColor = AppColors.Surface,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 13.dp),
        ) {
            Text(localizedTypeLabel, fontSize = 18.sp, fontWeight = FontWeight.Normal, color = AppColors.TextPrimary)
            Text(counterpartyInitial, fontSize = 48.sp, color = AppColors.TextPrimary)
            // Shows the saved contact name in place of the short address, and is tappable only
            // when there is an address to save.
            Text(
                contactName ?: shortAddress,
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
                color = AppColors.TextSecondary,
                modifier = if (hasCounterparty) Modifier.clickable { showSaveContact = true } else Modifier,
            )
            Text(confirmedText, fontSize = 10.sp, fontWeight = FontWeight.Normal, color = SuccessGreen)

            if (usdValue != null) {
                Text(usdValue, fontSize = 13.sp, color = AppColors.TextPrimary)
            }

            // This row always shows the shortened address, even when a contact name is known.
            DetailRow(label = localizedFromToLabel, value = shortAddress)
            DetailRow(label = networkLabel, value = networkName)
            DetailRow(label = feeLabel, value = localizedFeeFormatted)
            DetailRow(label = dateLabel, value = localizedFormattedDate)
            DetailRow(label = hashLabel, value = safeHash)
            // Copies the full, untrimmed hash, not the shortened safeHash shown in the row.
            TextButton(onClick = {
                clipboard.setText(AnnotatedString(activity.hash))
                Toast.makeText(ctx, hashCopiedText, Toast.LENGTH_SHORT).show()
            }) { Text(hashLabel) }

            TextButton(onClick = onSendAgain) { Text(actionLabel) }
            TextButton(onClick = onOpenExplorer) { Text(explorerLabel) }
            TextButton(onClick = {
                scope.launch {
                    // The receipt holds the full hash, the date, the fee and the network under the
                    // same localized labels, with the direction label as its title.
                    val saved = TokenMetadataFetcher.saveReceiptPng(
                        context = ctx, title = localizedTypeLabel, lines = listOf(
                            dateLabel to localizedFormattedDate, feeLabel to localizedFeeFormatted,
                            hashLabel to activity.hash, networkLabel to networkName),
                    )
                    // Runs after the IO work returns, back in the composition's coroutine scope.
                    Toast.makeText(ctx, if (saved) savedText else errorText, Toast.LENGTH_SHORT).show()
                }
            }) { Text(downloadReceiptLabel) }
        }
    }

    // Also checks hasCounterparty, so a stale true flag cannot open the dialog for an activity
    // that has no address.
    if (showSaveContact && hasCounterparty) {
        // Uses the chain's name, not the label shown in the sheet, and is empty when the token is
        // not in the catalog.
        val chainName = coinLabel?.chain?.name ?: ""
        AlertDialog(
            onDismissRequest = { showSaveContact = false },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.saveContact(activity.counterparty, contactNameInput, chainName, tokenId)
                    showSaveContact = false
                }) { Text(LocalizedText.localized("حفظ", "Save")) }
            },
            dismissButton = {
                TextButton(onClick = { showSaveContact = false }) {
                    Text(LocalizedText.localized("إلغاء", "Cancel"))
                }
            },
            title = { Text(LocalizedText.localized("حفظ جهة الاتصال", "Save contact")) },
            text = {
                OutlinedTextField(
                    value = contactNameInput,
                    onValueChange = { contactNameInput = it },
                    singleLine = true,
                    label = { Text(activity.counterparty) },
                )
            },
        )
    }
}

/**
 * The label takes all remaining width through weight, so a long value is cut to a single
 * ellipsized line rather than wrapped.
 */
@Composable
private fun DetailRow(label: String, value: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 13.dp),
    ) {
        Text(label, modifier = Modifier.weight(1f), fontSize = 13.sp, color = AppColors.TextSecondary)
        Text(
            value,
            fontSize = 13.sp,
            color = AppColors.TextPrimary,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
        )
    }
}
