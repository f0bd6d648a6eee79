/*
 * Shows a contact's shortened address in secondary text above a single-line name field. Each edit
 * is written straight into the input state supplied by the caller, so the caller owns the typed
 * name.
 */
package app.wallet.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.theme.AppColors
import com.tallavik.wallet.data.AddressBookStore

internal class ContactAddressContent(
    private val contact: AddressBookStore.Contact,
    private val input: MutableState<String>
) {
    @Composable
    fun Content() {
        Column {
            Text(
                text = shortenAddress(contact.address),
                color = AppColors.TextSecondary,
                fontSize = 12.sp
            )
            Spacer(Modifier.height(8.dp))
            // Reading the state here makes this composable recompose whenever input changes,
            // including changes made outside this field.
            val value = input.value
            // The handler is created once per call site and copies each edit into input; the field
            // shows the new text only after that state change triggers recomposition.
            val onValueChange = remember { { value: String -> input.value = value } }
            OutlinedTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(LocalizedText.localized("الاسم", "Name")) },
                singleLine = true,
            )
        }
    }
}
