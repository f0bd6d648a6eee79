package app.wallet.ui3

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The message may be null, yet messageBackground and messageIcon are always required.
 */
data class OrderStatusUi(
    val label: String,
    val color: Color,
    val background: Color,
    val icon: ImageVector,
    val message: String?,
    val messageBackground: Color,
    val messageIcon: ImageVector
)

enum class OtcOrderFilter { ALL, IN_PROGRESS, COMPLETED }
