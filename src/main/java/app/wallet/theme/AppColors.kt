package app.wallet.theme

import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The app's colours (dark theme). */
object AppColors {
    val Accent = Color(0xFFF0B90B)
    val AccentDeep = Color(0xFF8A6400)
    val Surface = Color(0xFF161B22)
    val NavBarBackground = Color(0xFF1F2630)
    val TextPrimary = Color(0xFFF0F3F6)
    val TextSecondary = Color(0xFF8B95A5)
    val Background = Color(0xFF0D1117)
    val CardBackground = Color(0xFF1C232D)
    val CardBorder = Color(0xFF2A323D)
    val Border = Color(0xFF2A323D)
    val Highlight = Color(0xFFF0B90B)

    @Composable
    fun textFieldColors() = OutlinedTextFieldDefaults.colors(focusedTextColor = TextPrimary, unfocusedTextColor = TextPrimary, focusedBorderColor = Accent)
    val Divider = Color(0xFF2A313C)

    /** Form fields with no outline until focused, their text on the dark surface. */
    @Composable
    fun gpBorderlessTextFieldColors() = OutlinedTextFieldDefaults.colors(
        focusedTextColor = TextPrimary, unfocusedTextColor = TextPrimary, unfocusedBorderColor = Color.Transparent,
    )
}
