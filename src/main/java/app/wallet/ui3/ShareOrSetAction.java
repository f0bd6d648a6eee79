package app.wallet.ui3;

import android.content.Context;
import android.content.Intent;

import com.tallavik.wallet.api.ApiCommunityPost;

public final class ShareOrSetAction implements n5.a_2 {
    // 0: toggles the selected post id in a state; 1: shares the post text.
    public final int kind;
    /**
     * Holds a z0.V_2 for kind 0 and a Context for kind 1; each constructor sets kind to match, so
     * the casts in invoke hold.
     */
    public final Object $repliesHeader;
    public final boolean $localized;
    public final ApiCommunityPost $target;

    public ShareOrSetAction(boolean z, ApiCommunityPost apiCommunityPost, z0.V_2 mutableState) {
        this.kind = 0;
        this.$localized = z;
        this.$target = apiCommunityPost;
        this.$repliesHeader = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                z0.V_2 mutableState = (z0.V_2) this.$repliesHeader;
                // Null when $localized is true, otherwise the post id.
                String str = this.$localized ? null : this.$target.getId();
                int stable = ScreenHelper.stable;
                mutableState.setValue(str);
                return a5.p_2.a;
            default:
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                String str2 = this.$target.getNickname() + ": " + this.$target.getBody();
                intent.putExtra("android.intent.extra.TEXT", v5.h_2.Y0(str2).toString());
                // The chooser title follows $localized; it is started without
                // FLAG_ACTIVITY_NEW_TASK, so the Context should be an Activity.
                Intent createChooser = Intent.createChooser(intent, this.$localized ? "\u0645\u0634\u0627\u0631\u0643\u0629" : "Share");
                ((Context) this.$repliesHeader).startActivity(createChooser);
                return a5.p_2.a;
        }
    }

    public ShareOrSetAction(Context context, boolean z, ApiCommunityPost apiCommunityPost) {
        this.kind = 1;
        this.$repliesHeader = context;
        this.$localized = z;
        this.$target = apiCommunityPost;
    }
}
