/*
 * Immutable value pairing a text letter with a Compose color.
 */
package app.wallet.ui3

import androidx.compose.ui.graphics.Color

data class ChainBadge(
    val letter: String,
    val color: Color
)
