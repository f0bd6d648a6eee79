/*
 * Draws a centered header: an optional small greeting, then a large heavy title and a muted
 * subtitle, all stacked in one column.
 */
package app.wallet.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object HeaderContent {
    @Composable
    operator fun invoke(title: String, sub: String, greeting: String?) {
        // The column centers each child, and TextAlign.Center on the title and subtitle also
        // centers their wrapped lines.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Greeting
            if (greeting != null) {
                // Shown only when greeting is non-null, dimmed to 55% of the text color, with wide
                // letter spacing.
                Text(
                    greeting,
                    fontSize = 11.sp,
                    color = AppColors.text.copy(alpha = 0.55f),
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.8.sp
                )
                // This gap belongs to the greeting block, so a null greeting leaves no empty space
                // above the title.
                Spacer(Modifier.height(8.dp))
            }

            // Title
            Text(
                title,
                fontSize = 22.sp,
                fontWeight = FontWeight.Black,
                color = AppColors.text,
                textAlign = TextAlign.Center
            )
            // Separates the title from the subtitle, which is inset 12dp on each side and so wraps
            // narrower than the title.
            Spacer(Modifier.height(6.dp))

            // Subtitle
            Text(
                sub,
                fontSize = 13.sp,
                color = AppColors.muted,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(horizontal = 12.dp)
            )
        }
    }
}
