/*
 * Shows the saved address book as a list in which each contact can be sent to, renamed or deleted,
 * and keeps the list in step with the store. ContactsScreen reads the contacts from
 * viewModel.addressBook and hands each one to ContactItem, which draws the row and its three
 * buttons. Rename and delete each work in two steps. A row callback first sets the editing or
 * deleting state, which opens an AlertDialog, and only that dialog's confirm button changes the
 * store and calls contactsChanged.
 */
package app.wallet.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.theme.AppColors
import com.tallavik.wallet.data.AddressBookStore

/** Route contacts: the address book, with send (prefilled), rename and delete per contact. */
@Composable
fun ContactsScreen(viewModel: WalletViewModel, onBack: () -> Unit, onSend: (String) -> Unit) {
    val state by viewModel.uiState.collectAsState()
    // The list is read again from the address book only when contactsEpoch changes. A write to the
    // store that does not lead to a new epoch leaves this list stale.
    val contacts = remember(state.contactsEpoch) { viewModel.addressBook.list() }
    // A non-null value opens the rename dialog for that contact, and name holds the text being
    // edited. The edit callback below is given both of them.
    val editing = remember { mutableStateOf<AddressBookStore.Contact?>(null) }
    val name = remember { mutableStateOf("") }
    // A non-null value opens the delete confirmation for that contact.
    val deleting = remember { mutableStateOf<AddressBookStore.Contact?>(null) }
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = AppColors.TextPrimary) }
            Text(LocalizedText.localized("جهات الاتصال", "Contacts"), color = AppColors.TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Medium)
        }
        // The empty-state text is shown above the list, which is still composed with no rows.
        if (contacts.isEmpty()) {
            Text(LocalizedText.localized("لا توجد جهات اتصال بعد", "No contacts yet"), Modifier.padding(16.dp), color = AppColors.TextSecondary)
        }
        LazyColumn {
            // Rows are keyed by address, so the list must not hold two contacts with the same
            // address, because Compose rejects duplicate keys. The send, edit and delete callbacks
            // are passed to ContactItem in that order.
            items(contacts, key = { it.address }) { contact ->
                ContactItem(contact, ContactSendAction(contact, viewModel, onSend), ContactSelectLambda(contact, editing, name), ContactSetLambda(contact, deleting))
            }
        }
    }
    // Save passes the current name text to rename. contactsChanged is called only when rename
    // returns non-null, and the dialog closes either way. Cancel or dismissal closes it without
    // touching the store.
    editing.value?.let { contact ->
        AlertDialog(
            onDismissRequest = { editing.value = null },
            title = { Text(LocalizedText.localized("تعديل الاسم", "Edit name")) },
            text = { ContactAddressContent(contact, name).Content() },
            confirmButton = {
                TextButton(onClick = {
                    if (viewModel.addressBook.rename(contact.address, name.value) != null) viewModel.contactsChanged("تم حفظ جهة الاتصال", "Contact saved")
                    editing.value = null
                }) { Text(LocalizedText.localized("حفظ", "Save")) }
            },
            dismissButton = { TextButton(onClick = { editing.value = null }) { Text(LocalizedText.localized("إلغاء", "Cancel")) } },
        )
    }
    // Unlike rename, the result of delete is not checked, so contactsChanged runs after every
    // confirm.
    deleting.value?.let { contact ->
        AlertDialog(
            onDismissRequest = { deleting.value = null },
            title = { Text(LocalizedText.localized("حذف جهة الاتصال", "Delete contact")) },
            // Both language variants embed displayLabel(); wording changes go into both strings.
            text = {
                Text(LocalizedText.localized("سيُحذف الاسم «${contact.displayLabel()}» فقط — العنوان يبقى من سجل الشبكة.",
                    "Only the name “${contact.displayLabel()}” is removed — the address stays on-chain history."))
            },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.addressBook.delete(contact.address)
                    viewModel.contactsChanged("تم حذف الاسم", "Contact removed")
                    deleting.value = null
                }) { Text(LocalizedText.localized("حذف", "Delete")) }
            },
            dismissButton = { TextButton(onClick = { deleting.value = null }) { Text(LocalizedText.localized("إلغاء", "Cancel")) } },
        )
    }
}

@Composable
fun ContactItem(contact: AddressBookStore.Contact, onSend: () -> Unit, onEdit: () -> Unit, onDelete: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(16.dp, 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(contact.displayLabel(), color = AppColors.TextPrimary, fontWeight = FontWeight.Medium)
            // The shortened address and the chain are joined with " · ", and blank parts are
            // dropped first. A contact with a blank chain shows only the shortened address, with
            // no trailing separator.
            Text(listOf(shortenAddress(contact.address), contact.chain).filter { it.isNotBlank() }.joinToString(" · "),
                color = AppColors.TextSecondary, fontSize = 12.sp)
        }
        // The action icons carry localized content descriptions, while the back arrow above has
        // none.
        IconButton(onClick = onSend) { Icon(Icons.AutoMirrored.Filled.Send, LocalizedText.localized("إرسال", "Send"), tint = AppColors.Accent) }
        IconButton(onClick = onEdit) { Icon(Icons.Filled.Edit, LocalizedText.localized("تعديل", "Edit"), tint = AppColors.TextSecondary) }
        IconButton(onClick = onDelete) { Icon(Icons.Filled.Delete, LocalizedText.localized("حذف", "Delete"), tint = AppColors.TextSecondary) }
    }
}
