/*
 * Captures the argument list of one CommunityComponents.PostComposer call and replays it when
 * invoked with a composer. The list holds two flags, a user, text, a file, a text-change callback
 * and four actions. The values go through in the order stored, and only changed is adjusted.
 */
package app.wallet.ui3;

import com.tallavik.wallet.api.ApiCommunityUser;

import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfileActionLambda implements Function2 {
    public final boolean flag;
    public final ApiCommunityUser user;
    public final String text;
    public final File file;
    public final boolean secondFlag;
    public final Function1 onTextChange;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function0 fourthAction;
    public final int changed;

    /**
     * The ten values keep their constructor order when forwarded, so firstAction through
     * fourthAction reach PostComposer in that same order.
     */
    public ProfileActionLambda(boolean flag, ApiCommunityUser user, String text, File file, boolean secondFlag, Function1 onTextChange, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function0 fourthAction, int changed) {
        this.flag = flag;
        this.user = user;
        this.text = text;
        this.file = file;
        this.secondFlag = secondFlag;
        this.onTextChange = onTextChange;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        z0.p_2 composer = (z0.p_2) obj;
        ((Integer) obj2).intValue();
        // changed | 1 sets the low bit, so 10 becomes 11, before z0.d_2.Z produces the value
        // passed along with the composer.
        int updated = z0.d_2.Z(this.changed | 1);
        CommunityComponents.PostComposer(this.flag, this.user, this.text, this.file, this.secondFlag, this.onTextChange, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, composer, updated);
        return Unit.INSTANCE;
    }
}
