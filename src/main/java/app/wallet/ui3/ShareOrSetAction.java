/*
 * Builds one of two no-argument callbacks for a community post, and the constructor used decides
 * which. One writes into a MutableState and the other opens the system share sheet. Each
 * constructor sets kind and the object it stores in $repliesHeader together. invoke always returns
 * Unit.INSTANCE.
 */
package app.wallet.ui3;

import android.content.Context;
import android.content.Intent;

import androidx.compose.runtime.MutableState;
import com.tallavik.wallet.api.ApiCommunityPost;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class ShareOrSetAction implements Function0 {
    // 0: toggles the selected post id in a state; 1: shares the post text.
    public final int kind;
    /**
     * Holds a MutableState for kind 0 and a Context for kind 1; each constructor sets kind to match, so
     * the casts in invoke hold.
     */
    public final Object $repliesHeader;
    /**
     * Kind 0 treats this flag as the choice between null and the post id. Kind 1 uses it to pick
     * the non-English chooser title.
     */
    public final boolean $localized;
    public final ApiCommunityPost $target;

    public ShareOrSetAction(boolean z, ApiCommunityPost apiCommunityPost, MutableState mutableState) {
        this.kind = 0;
        this.$localized = z;
        this.$target = apiCommunityPost;
        this.$repliesHeader = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MutableState mutableState = (MutableState) this.$repliesHeader;
                // True writes null and false writes the post's id, so a post with id "p42" and a
                // false flag leaves "p42" in the state.
                String str = this.$localized ? null : this.$target.getId();
                mutableState.setValue(str);
                return Unit.INSTANCE;
            default:
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                // Plain Java concatenation is used. Nickname "ana" with body " hi\n" gives "ana:
                // hi\n", and trim cuts only the outer whitespace, giving "ana:  hi".
                String str2 = this.$target.getNickname() + ": " + this.$target.getBody();
                intent.putExtra("android.intent.extra.TEXT", StringsKt.trim((CharSequence) str2).toString());
                // The escaped title is used when $localized is true, otherwise "Share". The send
                // intent is wrapped so the system shows a chooser.
                Intent createChooser = Intent.createChooser(intent, this.$localized ? "\u0645\u0634\u0627\u0631\u0643\u0629" : "Share");
                ((Context) this.$repliesHeader).startActivity(createChooser);
                return Unit.INSTANCE;
        }
    }

    public ShareOrSetAction(Context context, boolean z, ApiCommunityPost apiCommunityPost) {
        this.kind = 1;
        this.$repliesHeader = context;
        this.$localized = z;
        this.$target = apiCommunityPost;
    }
}
