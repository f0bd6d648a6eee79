/*
 * Restart lambda that redraws either a community comment row or a text button from values captured
 * at construction. Each constructor fixes $r8$classId. The comment constructor sets 0, and invoke
 * then calls ScreenHelper.CommentRow. The String constructor sets 1, and any non-zero id calls
 * ScreenHelper.TextButton. In both cases the captured $$changed, with its lowest bit set and
 * passed through updateChangedFlags, is the flags argument.
 */
package app.wallet.ui3;

import app.core.UnitValue;
import app.functions.TwoArgFunction;
import app.functions.ZeroArgAction;
import app.runtime.ComposeUtils;
import app.runtime.Composer;
import com.tallavik.wallet.api.ApiCommunityComment;

public final class CommentActionLambda implements TwoArgFunction {
    public final int $r8$classId;
    public final Object $comment;
    public final boolean $text$delegate;
    public final boolean $profilePhotoVisible$delegate;
    public final ZeroArgAction $onReply;
    public final int $$changed;

    public CommentActionLambda(ApiCommunityComment comment, boolean textFlag, boolean profilePhotoVisible, ZeroArgAction zeroArgAction, int changed) {
        this.$r8$classId = 0;
        this.$comment = comment;
        this.$text$delegate = textFlag;
        this.$profilePhotoVisible$delegate = profilePhotoVisible;
        this.$onReply = zeroArgAction;
        this.$$changed = changed;
    }

    /**
     * Arguments come in a different order from the first constructor: the action comes before the
     * second flag. That is the same order in which invoke passes them to TextButton.
     */
    public CommentActionLambda(String str, boolean textFlag, ZeroArgAction zeroArgAction, boolean profilePhotoVisible, int changed) {
        this.$r8$classId = 1;
        this.$comment = str;
        this.$text$delegate = textFlag;
        this.$onReply = zeroArgAction;
        this.$profilePhotoVisible$delegate = profilePhotoVisible;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                // The cast of $comment to ApiCommunityComment holds because only the first
                // constructor sets id 0.
                ScreenHelper.CommentRow((ApiCommunityComment) this.$comment, this.$text$delegate, this.$profilePhotoVisible$delegate, this.$onReply, composer, ComposeUtils.updateChangedFlags(this.$$changed | 1));
                return UnitValue.INSTANCE;
            default:
                Composer composer2 = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                ScreenHelper.TextButton((String) this.$comment, this.$text$delegate, this.$onReply, this.$profilePhotoVisible$delegate, composer2, ComposeUtils.updateChangedFlags(this.$$changed | 1));
                return UnitValue.INSTANCE;
        }
    }
}
