package app.wallet.theme

import androidx.compose.ui.graphics.Color

/** The app's colours (dark theme). */
object AppColors {
    val Accent = Color(0xFFF0B90B)
    val AccentDeep = Color(0xFF8A6400)
    val Surface = Color(0xFF161B22)
    val NavBarBackground = Color(0xFF1F2630)
    val TextPrimary = Color(0xFFF0F3F6)
    val TextSecondary = Color(0xFF8B95A5)
    val Divider = Color(0xFF2A313C)
}
