package app.wallet.feed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.theme.AppColors
import app.wallet.ui3.LocalizedText
import com.tallavik.wallet.data.TxDirection
import com.tallavik.wallet.notify.ActivityFeedItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** One feed entry: direction, network and time, the signed amount, and a dot while unread. */
@Composable
fun ActivityRow(item: ActivityFeedItem, onClick: () -> Unit) {
    val (title, sign) = when (item.direction) {
        TxDirection.IN -> LocalizedText.localized("حوالة واردة", "Incoming transfer") to "+"
        TxDirection.OUT -> LocalizedText.localized("حوالة صادرة", "Outgoing transfer") to "−"
        TxDirection.SELF -> LocalizedText.localized("حوالة ذاتية", "Self transfer") to ""
    }
    val time = SimpleDateFormat("d MMM, HH:mm", Locale.US).format(Date(item.timestampMs))
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp, 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(title, color = AppColors.TextPrimary, fontWeight = if (item.read) FontWeight.Normal else FontWeight.SemiBold)
            Text("${item.network} · $time", color = AppColors.TextSecondary, fontSize = 12.sp)
        }
        Text("$sign${item.amount} ${item.symbol}", color = if (item.direction == TxDirection.IN) Color(0xFF1B8A3E) else AppColors.TextPrimary)
        if (!item.read) {
            Spacer(Modifier.width(8.dp))
            Box(Modifier.size(8.dp).background(AppColors.Accent, CircleShape))
        }
    }
}
