package app.wallet.ui3

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.wallet.theme.AppColors

object WalletScreens {
    // "tallavik://pay/<id>" or "https://<host>/pay/<id>", also with the scheme cut off as the QR
    // scanner leaves it ("//pay/<id>").
    private val payLink = Regex("""(?:[a-z][a-z0-9+.-]*:)?//(?:pay|[^/?#\s]+/pay)/([^/?#\s]+)/?(?:[?#]\S*)?""", RegexOption.IGNORE_CASE)

    /** The pay-request id of a pay link, or null when the text is not one. */
    fun parsePayLink(text: String): String? = payLink.matchEntire(text.trim())?.groupValues?.get(1)
}

@Composable
fun PrimaryButton(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(containerColor = AppColors.Accent, contentColor = AppColors.Surface),
    ) {
        Text(text)
    }
}
