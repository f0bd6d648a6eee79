/*
 * Composable lambda that shows one captured string either as text or as an icon's content
 * description, with the style chosen by $r8$classId. Id 0 draws text at 12 sp, and id 5 draws it
 * at 26 sp in the strong weight and text color. Ids 1, 2, 3, 7 and any unlisted id draw plain
 * text. Ids 4 and 6 draw the shared vector icon tinted with the icon color, with a modifier built
 * from ModifierRoot and 18 or 20. Every branch first checks the changed flags and skips when the
 * composer allows it.
 */
package app.wallet.ui3;

import app.core.UnitValue;
import app.functions.TwoArgFunction;
import app.graphics.VectorImage;
import app.icons.AppIcons;
import app.material.IconComposable;
import app.material.TextComposable;
import app.modifiers.ModifierRoot;
import app.modifiers.UiModifier;
import app.runtime.Composer;
import app.text.TextWeight;
import app.theme.AppColors;
import app.units.TextUnits;

public final class TextLabelComposable implements TwoArgFunction {
    public final int $r8$classId;
    public final String $amountString;

    /**
     * The id is never checked against the listed cases, so values outside 0 to 7 fall to the
     * plain-text default.
     */
    public TextLabelComposable(String str, int i) {
        this.$r8$classId = i;
        this.$amountString = str;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.$r8$classId) {
            case 0: {
                Composer composer = (Composer) composerObj;
                // Skips only when changed & 3 equals 2 and isSkipping is true. For example,
                // changed 2 on a skipping composer skips, while changed 1 redraws.
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer.isSkipping()) {
                    long fontSize = TextUnits.sp(12);
                    // Only the font size and the two integer arguments before the final mask
                    // differ from the plain branches. Every other argument keeps the default used
                    // there.
                    TextComposable.Text(this.$amountString, null, 0L, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer.isSkipping()) {
                    TextComposable.Text(this.$amountString, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer.isSkipping()) {
                    // Cases 1, 2, 3, 7 and the default make the identical call, so they render the
                    // same.
                    TextComposable.Text(this.$amountString, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer.isSkipping()) {
                    TextComposable.Text(this.$amountString, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer.isSkipping()) {
                    // Here $amountString becomes the icon's content description rather than
                    // visible text.
                    VectorImage icon = AppIcons.imageVector();
                    long tint = AppColors.iconColor;
                    UiModifier modifier = androidx.compose.foundation.layout.c_2.j(ModifierRoot.INSTANCE, 18);
                    IconComposable.Icon(icon, this.$amountString, modifier, tint, composer, 3456, 0);
                } else {
                    // On skip, the icon emitted earlier is kept and nothing new is composed.
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer.isSkipping()) {
                    long fontSize = TextUnits.sp(26);
                    TextWeight weight = TextWeight.STRONG;
                    long color = AppColors.textColor;
                    // This is the only branch that passes a non-zero color, and it sets the color
                    // together with the font size and weight.
                    TextComposable.Text(this.$amountString, null, color, fontSize, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200064, 0, 131026);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer.isSkipping()) {
                    VectorImage icon = AppIcons.imageVector();
                    long tint = AppColors.iconColor;
                    // Same as case 4 except that the modifier is built with 20 instead of 18.
                    UiModifier modifier = androidx.compose.foundation.layout.c_2.j(ModifierRoot.INSTANCE, 20);
                    IconComposable.Icon(icon, this.$amountString, modifier, tint, composer, 3456, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer.isSkipping()) {
                    TextComposable.Text(this.$amountString, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer.isSkipping()) {
                    TextComposable.Text(this.$amountString, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
