/*
 * Chooses one of several small Compose fragments by kind and casts the untyped item and extra to
 * what that branch needs. Kinds 0 and 1 show a formatted address above a single-line text field
 * bound to a MutableState<String> passed as extra. Kind 3 shows an optional round image beside a
 * title. Kind 2 and every other value show an icon button. Passing the wrong types for a kind
 * fails with a ClassCastException during composition.
 */
package app.wallet.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.theme.AppTheme
import coil3.compose.AsyncImage
import com.tallavik.wallet.data.TokenActivity

class TokenActivityContent(
    private val kind: Int,
    private val item: Any?,
    private val extra: Any?,
) {
    /**
     * The suppression covers the casts of extra to MutableState<String>, which cannot check the
     * element type at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (kind) {
            // item must be a TokenActivity, whose counterparty is shown above the input.
            0 -> {
                Column {
                    Text(
                        formatAddress((item as TokenActivity).counterparty),
                        color = AppTheme.secondaryText,
                        fontSize = 12.sp,
                    )
                    Spacer(Modifier.height(8.dp))
                    // Edits go straight into the caller's state, so the caller reads the typed
                    // text from that same object.
                    val inputState = extra as MutableState<String>
                    OutlinedTextField(
                        value = inputState.value,
                        onValueChange = { inputState.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = ActivityFieldLabel.content,
                        singleLine = true,
                        colors = AppTheme.textFieldColors(),
                    )
                }
            }
            // item must be an AddressItem, and extra holds the contact name being edited.
            1 -> {
                Column {
                    Text(
                        LocalizedText.text(
                            "\u0633\u0645\u0651\u0650 \u0647\u0630\u0627 \u0627\u0644\u0639\u0646\u0648\u0627\u0646 \u0644\u062a\u062c\u062f\u0651\u0647 \u0644\u0627\u062d\u0642\u0627\u064b \u0641\u064a \u0643\u0634\u0641 \u0627\u0644\u0623\u0633\u0645\u0627\u0621 \u0648\u062a\u062d\u0648\u0651\u0644 \u0628\u0636\u063a\u0637\u0629.",
                            "Name this address to find it later in Contacts and send in one tap.",
                        ),
                        color = AppTheme.secondaryText,
                        fontSize = 13.sp,
                    )
                    Spacer(Modifier.height(8.dp))
                    Text(
                        formatAddress((item as AddressItem).address),
                        color = AppTheme.secondaryText,
                        fontSize = 12.sp,
                    )
                    Spacer(Modifier.height(10.dp))
                    val nameState = extra as MutableState<String>
                    OutlinedTextField(
                        value = nameState.value,
                        onValueChange = { nameState.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = ContactNameLabel.content,
                        singleLine = true,
                        colors = AppTheme.textFieldColors(),
                    )
                }
            }
            // extra may be a Function1 of any parameter and return types. It is passed on with
            // item and the constant 1.
            2 -> {
                val platformHandle = item as l1.l0_2
                val callback = extra as Function1<*, *>
                IconButton(
                    onClick = PlatformCallbackAction(platformHandle, callback, 1),
                    content = CallbackActionIcon.content,
                )
            }
            3 -> {
                // A null or blank URL skips both the image and its 6 dp spacer, so the title is
                // drawn without a gap in front.
                val imageUrl = item as String?
                if (!imageUrl.isNullOrBlank()) {
                    AsyncImage(
                        model = imageUrl,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp).clip(CircleShape),
                        contentScale = ContentScale.Crop,
                    )
                    Spacer(Modifier.width(6.dp))
                }
                // extra must be an AssetScreenState here, and only its title is read.
                Text(
                    (extra as AssetScreenState).title,
                    color = AppTheme.captionText,
                    fontSize = 12.sp,
                    fontWeight = y1.k_2.Z,
                )
            }
            else -> {
                // Every kind outside 0 to 3, such as 4 or -1, lands here. extra is cast to a
                // MutableState of unknown type and passed on with the constant 13.
                val platformHandle = item as l1.l0_2
                IconButton(
                    onClick = IndexedAction(13, platformHandle, extra as MutableState<*>),
                    content = StateActionIcon.content,
                )
            }
        }
    }
}
