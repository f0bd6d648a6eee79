package app.wallet.effects

import android.app.Activity
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import app.wallet.ui3.SecureFlagReleaser

/** While secure, the window is kept out of screenshots and the recent-apps preview. */
@Composable
fun ScreenEffect(secure: Boolean) {
    val window = (LocalContext.current as? Activity)?.window
    DisposableEffect(window, secure) {
        if (secure) window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        SecureFlagReleaser(window, secure)
    }
}
