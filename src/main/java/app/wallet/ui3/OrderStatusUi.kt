package app.wallet.ui3

import androidx.compose.ui.graphics.Color

/**
 * The banner may be null, yet bannerBg and bannerIcon are always required.
 */
data class OrderStatusUi(
    val label: String,
    val fg: Color,
    val bg: Color,
    val icon: Y0.f_2,
    val banner: String?,
    val bannerBg: Color,
    val bannerIcon: Y0.f_2
)
