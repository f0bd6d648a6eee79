package app.wallet.ui3;

import app.wallet.util.TwoArgFunction;
import app.wallet.util.UnitValue;
import app.wallet.util.ZeroArgAction;
import app.wallet.util.ItemModel;
import app.wallet.util.ComposeUtils;
import app.wallet.util.AddressUtils;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class ComposeAction implements TwoArgFunction {
    public final int kind;
    public final String title;
    public final String subtitle;
    public final Object payload;
    public final boolean enabled;
    public final ZeroArgAction onClick;
    /**
     * Change flags captured at construction; invoke passes these on, not the ones it receives.
     */
    public final int changedFlags;

    public ComposeAction(String title, String subtitle, ImageVector payload, boolean enabled, ZeroArgAction onClick, int changedFlags) {
        kind = 0;
        this.title = title;
        this.subtitle = subtitle;
        this.payload = payload;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    public ComposeAction(String title, boolean enabled, String subtitle, ZeroArgAction onClick, ItemModel payload, int changedFlags) {
        kind = 1;
        this.title = title;
        this.enabled = enabled;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.payload = payload;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // A first argument that is not a Composer throws ClassCastException here.
        Composer composer1 = (Composer) composer;
        switch (kind) {
            case 0 -> {
                ((Integer) changedFlags).intValue();
                // Sets bit 0 before updating, so stored flags of 6 become 7 when passed on.
                int changed = ComposeUtils.updateChangedFlags(this.changedFlags | 1);
                AddressUtils.ActionRow(title, subtitle, (ImageVector) this.payload, enabled, onClick, composer1, changed);
                return UnitValue.INSTANCE;
            }
            // Reached by kind 1, the only other value either constructor sets.
            default -> {
                ((Integer) changedFlags).getClass();
                int changed = ComposeUtils.updateChangedFlags(this.changedFlags | 1);
                CommunityComponents.FilterChip(title, enabled, subtitle, onClick, (ItemModel) this.payload, composer1, changed);
                return UnitValue.INSTANCE;
            }
        }
    }
}
