/*
 * Puts the value on the clipboard, then shows a short confirmation in Arabic or English.
 */
package app.wallet.ui3

import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

internal fun WalletViewModel.copyToClipboard(clipboard: ClipboardManager, arabic: Boolean, value: String) {
    clipboard.setText(AnnotatedString(value))
    showMessage(if (arabic) "تم النسخ" else "Copied")
}
