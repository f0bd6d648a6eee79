/*
 * Renders a padded column of community notifications: a localized heading, then either a
 * placeholder or one row per alert showing the actor's avatar, a sentence about the action and an
 * optional one-line preview. The isArabic flag picks every visible string, so the heading and each
 * row switch language together. Rows are separated by dividers, and the column ends with fixed
 * bottom spacing.
 */
package app.wallet.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.theme.AppColors
import com.tallavik.wallet.api.ApiCommunityNotification

@Composable
internal fun CommunityAlertsSheet(
    alerts: List<ApiCommunityNotification>,
    isArabic: Boolean
) {
    Column(Modifier.padding(horizontal = 20.dp, vertical = 8.dp)) {
        Text(
            text = if (isArabic) "تنبيهات المجتمع" else "Community alerts",
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(12.dp))
        // An empty list shows a single grey placeholder with extra vertical padding instead of
        // rows.
        if (alerts.isEmpty()) {
            val textVar = if (isArabic) "لا تنبيهات بعد" else "No alerts yet"
            Text(
                text = textVar,
                modifier = Modifier
                    .padding(vertical = 24.dp)
                    ,
                color = AppColors.TextSecondary
            )
        } else {
            for (note in alerts) {
                // Only the exact type string "like" gets the liked wording; any other type,
                // including an unknown one, gets the commented wording.
                val isLike = note.type == "like"
                val text = if (isLike) {
                    if (isArabic) "${note.actorNickname} أعجب بمنشورك" else "${note.actorNickname} liked your post"
                } else {
                    if (isArabic) "${note.actorNickname} علّق على منشورك" else "${note.actorNickname} commented on your post"
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 10.dp)
                    ,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AvatarComposable(
                        nickname = note.actorNickname,
                        avatarUrl = note.actorAvatarUrl,
                        size = 36.dp
                    )
                    Spacer(Modifier.width(10.dp))
                    // weight(1f) gives the text column all the width left after the 36dp avatar
                    // and the 10dp gap, so long text stays inside the row instead of pushing it
                    // wider.
                    Column(Modifier.weight(1f)) {
                        Text(
                            text = text,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )
                        val preview = note.preview
                        // Blank previews are not shown.
                        if (preview != null && !preview.isBlank()) {
                            // maxLines = 1 keeps a long preview to a single line, so rows keep a
                            // similar height.
                            Text(
                                text = preview,
                                color = AppColors.TextSecondary,
                                fontSize = 12.sp,
                                maxLines = 1
                            )
                        }
                    }
                }
                // A divider follows every row, including the last one.
                HorizontalDivider(color = AppColors.Divider)
            }
        }
        Spacer(Modifier.height(28.dp))
    }
}
