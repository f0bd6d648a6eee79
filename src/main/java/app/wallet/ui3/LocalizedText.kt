/*
 * Holds the app's Arabic-or-English flag as a composition local. It offers two ways to choose
 * between an Arabic and an English string: read the flag from the composition, or take it as an
 * explicit argument outside composition.
 */
package app.wallet.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

object LocalizedText {
    /**
     * Defaults to false, so content outside provideDirection gets the English strings and
     * left-to-right layout.
     */
    val isArabic = staticCompositionLocalOf { false }

    // Provides the language flag and the matching layout direction to the content.
    @Composable
    fun provideDirection(isArabic: Boolean, content: @Composable () -> Unit) {
        CompositionLocalProvider(
            LocalizedText.isArabic provides isArabic,
            LocalLayoutDirection provides if (isArabic) LayoutDirection.Rtl else LayoutDirection.Ltr,
            content = content,
        )
    }

    @Composable
    fun localized(ar: String, en: String): String =
        if (isArabic.current) ar else en

    /**
     * Works outside composition, for example in suspend functions, where the caller supplies the
     * flag; pick("a", "b", true) returns "a".
     */
    fun pick(ar: String, en: String, ok: Boolean): String =
        if (ok) ar else en
}
