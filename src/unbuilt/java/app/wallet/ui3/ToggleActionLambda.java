/*
 * Restart lambda that redraws ScreenHelper.ToggleRow with the captured checked state, color and
 * action. The flags argument is the captured $$changed with its lowest bit set, passed through
 * updateChangedFlags. The changed value passed to invoke is only unboxed, so a non-Integer there
 * throws ClassCastException.
 */
package app.wallet.ui3;

import app.core.UnitValue;
import app.functions.TwoArgFunction;
import app.functions.ZeroArgAction;
import app.runtime.ComposeUtils;
import app.runtime.Composer;

public final class ToggleActionLambda implements TwoArgFunction {
    public final int $$changed;
    public final boolean $checked;
    public final int $color;
    public final ZeroArgAction $onCheckedChange;

    public ToggleActionLambda(boolean checked, int color, ZeroArgAction zeroArgAction, int changed) {
        this.$checked = checked;
        this.$color = color;
        this.$onCheckedChange = zeroArgAction;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        int iUpdateChangedFlags = ComposeUtils.updateChangedFlags(this.$$changed | 1);
        ScreenHelper.ToggleRow(this.$checked, this.$color, this.$onCheckedChange, composer, iUpdateChangedFlags);
        return UnitValue.INSTANCE;
    }
}
