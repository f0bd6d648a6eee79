/*
 * Undoes a secure window flag when the owning Compose DisposableEffect is disposed.
 */
package app.wallet.ui3;

import android.view.Window;

public final class SecureFlagReleaser implements androidx.compose.runtime.DisposableEffectResult {
    public final boolean secure;
    public final Window window;

    public SecureFlagReleaser(Window window, boolean secure) {
        this.secure = secure;
        this.window = window;
    }

    @Override
    public final void dispose() {
        // If secure was false at construction or the window is null, dispose makes no call at all.
        if (this.secure) {
            Window window = this.window;
            if (window != null) {
                // 8192 is WindowManager.LayoutParams.FLAG_SECURE
                window.clearFlags(8192);
            }
        }
    }
}
