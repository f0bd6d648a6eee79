/*
 * Draws a floating, rounded bottom bar with five fixed destinations and reports taps as route
 * strings. BottomBar reduces the current route to one active route, then walks navItems in list
 * order and builds one NavItem per entry with its icon, localized label and a click lambda bound
 * to that route. NavItem keeps no selection state, so the highlight moves only when the caller
 * passes the new route back as currentRoute.
 */
package app.wallet.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Article
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.Storefront
import androidx.compose.material.icons.outlined.Tune
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.theme.AppColors

/**
 * Icon tint and label color for every unselected item; selected items use AppColors.Accent
 * instead.
 */
val UnselectedContentColor = Color(0xFF3D4A5C)
/**
 * Color of the bar's 1dp outline, drawn along the same rounded shape as its clip.
 */
val NavBarBorderColor = Color(0x80D9D9D9)

// الترتيب للعربية (RTL): من اليمين لليسار
val navItems = listOf(
    BottomNavItem(
        route = "home",
        labelAr = "المحفظة",
        labelEn = "Wallet",
        icon = Icons.Outlined.AccountBalanceWallet,
        selectedIcon = Icons.Outlined.AccountBalanceWallet
    ),
    BottomNavItem(
        route = "local",
        labelAr = "محلي",
        labelEn = "Local",
        icon = Icons.Outlined.Storefront,
        selectedIcon = Icons.Outlined.Storefront
    ),
    BottomNavItem(
        route = "community",
        labelAr = "المجتمع",
        labelEn = "Community",
        icon = Icons.Outlined.Groups,
        selectedIcon = Icons.Filled.Groups
    ),
    BottomNavItem(
        route = "news",
        labelAr = "أخبار",
        labelEn = "News",
        icon = Icons.AutoMirrored.Outlined.Article,
        selectedIcon = Icons.AutoMirrored.Outlined.Article
    ),
    BottomNavItem(
        route = "settings",
        labelAr = "الإعدادات",
        labelEn = "Settings",
        icon = Icons.Outlined.Tune,
        selectedIcon = Icons.Outlined.Tune
    )
)

/**
 * An item is selected when activeRoute equals its route, so a route that maps to none of the five
 * leaves every item unselected.
 */
@Composable
fun BottomBar(
    currentRoute: String,
    onNavigate: (String) -> Unit
) {
    // أي مسار آخر يُطابق بجزئه الأول قبل '/'
    val activeRoute = when {
        // Prefix match, so "home", "home/details" and also "homepage" all select the wallet item.
        currentRoute.startsWith("home") -> "home"
        // Only exact matches here; a nested route such as "community/post/5" falls to the else
        // branch, which cuts at the first '/' and still yields "community", while "profile" yields
        // "profile" and selects nothing.
        currentRoute == "local" -> "local"
        currentRoute == "community" -> "community"
        currentRoute == "news" -> "news"
        currentRoute == "settings" -> "settings"
        else -> currentRoute.substringBefore('/')
    }

    // The shadow, border and clip share this shape, so all three follow the same 40dp corners.
    val shape = RoundedCornerShape(40.dp)
    // The outer box stays transparent and adds the system navigation bar inset plus margins, so
    // the pill floats clear of the screen edge.
    Box(
        modifier = Modifier.fillMaxWidth()
            .background(Color.Transparent)
            .navigationBarsPadding()
            .padding(horizontal = 14.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        // The shadow comes before the clip so it is not cut off, and the background comes after
        // the clip so the fill takes the rounded shape. With bottom padding but none at the top,
        // each item's indicator sits on the pill's top edge.
        Row(
            modifier = Modifier.fillMaxWidth()
                .shadow(
                    14.dp,
                    shape,
                    ambientColor = Color(0x14000000),
                    spotColor = Color(0x1A000000)
                )
                .border(1.dp, NavBarBorderColor, shape)
                .clip(shape)
                .background(AppColors.NavBarBackground)
                .padding(horizontal = 4.dp)
                .padding(bottom = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // Each item gets weight 1f, so the five share the width equally whatever their label
            // length.
            navItems.forEach { item ->
                val isSelected = activeRoute == item.route
                // التسمية حسب اللغة
                NavItem(
                    label = LocalizedText.localized(item.labelAr, item.labelEn),
                    icon = if (isSelected) item.selectedIcon else item.icon,
                    isSelected = isSelected,
                    onClick = { onNavigate(item.route) },
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}

@Composable
fun NavItem(
    label: String,
    icon: ImageVector,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier
) {
    val contentColor = if (isSelected) AppColors.Accent else UnselectedContentColor
    // Passing null as the indication turns off the ripple. The whole column, from indicator to
    // label, is the tap target.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // مؤشر العنصر المختار أعلى الأيقونة
        Box(
            modifier = Modifier
                .padding(top = 0.dp)
                .width(20.dp)
                .height(3.5.dp)
                .clip(RoundedCornerShape(bottomStart = 3.dp, bottomEnd = 3.dp))
                .background(if (isSelected) AppColors.Accent else Color.Transparent)
        )
        // The indicator box above is always laid out and only turns transparent when unselected,
        // so icons and labels keep the same height in both states.
        Spacer(Modifier.height(8.dp))
        Icon(
            imageVector = icon,
            contentDescription = label,
            modifier = Modifier.size(24.dp),
            tint = contentColor
        )
        Spacer(Modifier.height(4.dp))
        // One line with an ellipsis keeps long labels from changing the item's height. Selected
        // labels also switch to bold.
        Text(
            text = label,
            color = contentColor,
            fontSize = 11.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
