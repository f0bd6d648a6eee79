package app.wallet.ui3;

import androidx.activity.result.ActivityResultLauncher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens a content picker. kind chooses the MIME filter.
 */
public final class FilePickerAction implements Function0<Unit> {
    public final int kind;
    public final ActivityResultLauncher launcher;

    public FilePickerAction(ActivityResultLauncher launcher, int kind) {
        this.kind = kind;
        this.launcher = launcher;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0 -> {
                String[] ss = {"text/plain", "text/*", "application/octet-stream", "*/*"};
                launcher.launch(ss);
                return Unit.INSTANCE;
            }
            case 1 -> {
                // Kind 1 and any other value both pick images only.
                launcher.launch("image/*");
                return Unit.INSTANCE;
            }
            default -> {
                launcher.launch("image/*");
                return Unit.INSTANCE;
            }
        }
    }
}
