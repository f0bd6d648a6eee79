package app.wallet.ui3;

import app.wallet.util.ActivityLauncher;
import app.wallet.util.UnitValue;
import app.wallet.util.ZeroArgAction;

/**
 * Opens a content picker. kind chooses the MIME filter.
 */
public final class FilePickerAction implements ZeroArgAction {
    public final int kind;
    public final ActivityLauncher launcher;

    public FilePickerAction(ActivityLauncher launcher, int kind) {
        this.kind = kind;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0 -> {
                String[] ss = {"text/plain", "text/*", "application/octet-stream", "*/*"};
                launcher.launch(ss);
                return UnitValue.INSTANCE;
            }
            case 1 -> {
                // Kind 1 and any other value both pick images only.
                launcher.launch("image/*");
                return UnitValue.INSTANCE;
            }
            default -> {
                launcher.launch("image/*");
                return UnitValue.INSTANCE;
            }
        }
    }
}
