/*
 * One bottom-navigation entry: route, Arabic and English labels, and normal and selected icons.
 */
package app.wallet.ui3

data class BottomNavItem(
    val route: String,
    val labelAr: String,
    val labelEn: String,
    val icon: androidx.compose.ui.graphics.vector.ImageVector,
    val selectedIcon: androidx.compose.ui.graphics.vector.ImageVector
)
