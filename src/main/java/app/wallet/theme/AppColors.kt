package app.wallet.theme

import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The app's colours (light theme). */
object AppColors {
    val Accent = Color(0xFFF0B90B)
    val AccentDeep = Color(0xFF8A6400)
    val Surface = Color(0xFFFFFFFF)
    val NavBarBackground = Color(0xFFFFFFFF)
    val TextPrimary = Color(0xFF1E2329)
    val TextSecondary = Color(0xFF6B7280)
    val Background = Color(0xFFF5F5F3)
    val CardBackground = Color(0xFFFFFFFF)
    val CardBorder = Color(0xFFE6E6E6)
    val Border = Color(0xFFE6E6E6)
    val Highlight = Color(0xFFF0B90B)

    @Composable
    fun textFieldColors() = OutlinedTextFieldDefaults.colors(focusedTextColor = TextPrimary, unfocusedTextColor = TextPrimary, focusedBorderColor = Accent)
    val Divider = Color(0xFFEEEEEE)

    /** Form fields with no outline until focused, their text on the light surface. */
    @Composable
    fun gpBorderlessTextFieldColors() = OutlinedTextFieldDefaults.colors(
        focusedTextColor = TextPrimary, unfocusedTextColor = TextPrimary, unfocusedBorderColor = Color.Transparent,
    )
}
