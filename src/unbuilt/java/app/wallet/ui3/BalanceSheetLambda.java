/*
 * Restart lambda that calls one of three row composables again with the arguments it captured,
 * given a Composer and a changed-flag integer. The $r8$classId set at construction picks the
 * target. 0 calls ItemListSection with $content cast to a List, 1 calls TextInputSection with it
 * cast to a String, and any other value calls BalanceViews.AssetBalanceRow with it cast to an
 * AssetBalance.
 */
package app.wallet.ui3;

import app.assets.BalanceViews;
import app.core.FunctionBase;
import app.core.UnitValue;
import app.functions.OneArgFunction;
import app.functions.TwoArgFunction;
import app.functions.ZeroArgAction;
import app.runtime.ComposeUtils;
import app.runtime.Composer;
import com.tallavik.wallet.data.AssetBalance;

import java.util.List;

public final class BalanceSheetLambda implements TwoArgFunction {
    public final int $r8$classId;
    public final Object $content;
    public final boolean $enabled;
    public final FunctionBase $callback;
    public final int $$changed;

    /**
     * Fixes the id at 2, so instances built here always take the AssetBalanceRow branch.
     */
    public BalanceSheetLambda(AssetBalance balance, boolean enabled, ZeroArgAction callback, int changed) {
        this.$r8$classId = 2;
        this.$content = balance;
        this.$enabled = enabled;
        this.$callback = callback;
        this.$$changed = changed;
    }

    /**
     * The caller must pair classId with matching types. content and callback are cast in invoke,
     * and a mismatch throws ClassCastException there.
     */
    public BalanceSheetLambda(boolean enabled, Object content, FunctionBase callback, int changed, int classId) {
        this.$r8$classId = classId;
        this.$enabled = enabled;
        this.$content = content;
        this.$callback = callback;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.$r8$classId) {
            case 0: {
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                // The captured $$changed, with its lowest bit set and passed through
                // updateChangedFlags, becomes the flags argument. The changed value given to
                // invoke is unboxed and then dropped, so a non-Integer there throws.
                ScreenHelper.ItemListSection(this.$enabled, (List) this.$content, (ZeroArgAction) this.$callback, composer, ComposeUtils.updateChangedFlags(this.$$changed | 1));
                return UnitValue.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                ScreenHelper.TextInputSection(this.$enabled, (String) this.$content, (OneArgFunction) this.$callback, composer, ComposeUtils.updateChangedFlags(this.$$changed | 1));
                return UnitValue.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                BalanceViews.AssetBalanceRow((AssetBalance) this.$content, this.$enabled, (ZeroArgAction) this.$callback, composer, ComposeUtils.updateChangedFlags(this.$$changed | 1));
                return UnitValue.INSTANCE;
            }
        }
    }
}
