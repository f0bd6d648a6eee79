/*
 * Holds fixed button labels as composable RowScope lambdas, created once and shared. Each label
 * picks its Arabic or English text through localizedText. Several entries, such as the cancel and
 * MAX ones, show the same text and differ only in styling, or not at all.
 */
package app.wallet.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal object DialogButtonContent {
    /**
     * This is the only cancel label drawn in the muted color; the others use the default text
     * color.
     */
    val CANCEL_BUTTON: @Composable RowScope.() -> Unit = {
        Text(localizedText("إلغاء", "Cancel"), color = AppColors.muted)
    }
    val CANCEL_BUTTON_ALT: @Composable RowScope.() -> Unit = {
        Text(localizedText("إلغاء", "Cancel"))
    }
    /**
     * This is the only label with a set font size, at 12 sp.
     */
    val CONTACTS_BUTTON: @Composable RowScope.() -> Unit = {
        Text(localizedText("كشف الأسماء", "Contacts"), fontSize = 12.sp)
    }
    val MAX_BUTTON: @Composable RowScope.() -> Unit = {
        Text(localizedText("الكل", "MAX"))
    }
    val SWITCH_TO_TRX_BUTTON: @Composable RowScope.() -> Unit = {
        Text(localizedText("التبديل للدفع عبر TRX", "Switch to pay with TRX"))
    }
    val RETRY_FEE_BUTTON: @Composable RowScope.() -> Unit = {
        Text(localizedText("إعادة جلب الرسوم", "Retry fee"))
    }
    /**
     * This has the same content as CANCEL_BUTTON_ALT and CANCEL_BUTTON_3 but is a separate
     * instance.
     */
    val CANCEL_BUTTON_2: @Composable RowScope.() -> Unit = {
        Text(localizedText("إلغاء", "Cancel"))
    }
    val MAX_BUTTON_2: @Composable RowScope.() -> Unit = {
        Text(localizedText("الكل", "MAX"))
    }
    /**
     * This is the only label using FontWeight.c0.
     */
    val CONFIRM_SWAP_BUTTON: @Composable RowScope.() -> Unit = {
        Text(localizedText("تأكيد التبديل", "Confirm swap"), fontWeight = FontWeight.c0)
    }
    val CONTINUE_PIN_BUTTON: @Composable RowScope.() -> Unit = {
        Text(localizedText("متابعة — تأكيد PIN", "Continue — confirm PIN"))
    }
    val CANCEL_BUTTON_3: @Composable RowScope.() -> Unit = {
        Text(localizedText("إلغاء", "Cancel"))
    }
    /**
     * This is the only label that sets both a color and a font weight.
     */
    val ADD_BUTTON: @Composable RowScope.() -> Unit = {
        Text(localizedText("إضافة", "Add"), color = AppColors.accent, fontWeight = FontWeight.b0)
    }
    val CANCEL_BUTTON_4: @Composable RowScope.() -> Unit = {
        Text(localizedText("إلغاء", "Cancel"))
    }
}
