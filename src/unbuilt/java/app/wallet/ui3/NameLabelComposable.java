/*
 * Composable lambda that draws a Name label, choosing between an Arabic and an English string
 * through LocalizedText.localized. There are two shared instances. optionalVariant (id 0) shows
 * the optional wording and requiredVariant (id 1) the plain one; any id other than 0 gives the
 * plain label.
 */
package app.wallet.ui3;

import app.core.UnitValue;
import app.functions.TwoArgFunction;
import app.material.TextComposable;
import app.runtime.Composer;

public final class NameLabelComposable implements TwoArgFunction {
    public static final NameLabelComposable optionalVariant = new NameLabelComposable(0);
    public static final NameLabelComposable requiredVariant = new NameLabelComposable(1);
    public final int $r8$classId;

    public NameLabelComposable(int i) {
        this.$r8$classId = i;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) composerObj;
                // Drawing is skipped only when the low two bits of the changed flags equal 2 and
                // the composer reports it can skip. For example, flags 6 (binary 110) give 2 and
                // may skip, while flags 0 always draw.
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer.isSkipping()) {
                    TextComposable.Text(LocalizedText.localized("الاسم (اختياري)", "Name (optional)", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    // On skip, skipToGroupEnd keeps the text emitted earlier instead of composing
                    // it again.
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            default:
                Composer composer2 = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer2.isSkipping()) {
                    TextComposable.Text(LocalizedText.localized("الاسم", "Name", composer2), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131070);
                } else {
                    composer2.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
        }
    }
}
