package app.wallet.ui3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Only mode 0 differs; every other value behaves the same.
 */
internal class StatusLabelContent(
    private val label: String,
    private val mode: Int
) {
    // Mode 0 wraps [inner] and shows a "0" hint while the label is blank; other modes draw the label as button text.
    @Composable
    fun Content(inner: @Composable () -> Unit = {}) {
        when (mode) {
            0 -> {
                // The "0" hint appears only while the label is blank, and inner is drawn either
                // way.
                if (label.isBlank()) {
                    Text("0", color = amountHintColor, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                }
                inner()
            }
            else -> {
                Text(label, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}
