package app.wallet.ui3;

import com.tallavik.wallet.api.ApiCommunityPost;
import com.tallavik.wallet.api.ApiCommunityUser;

import java.util.List;

/**
 * Stores the fourteen arguments and two ints of one CommunityComponents.PostCard call and replays
 * them on invoke with the received composer. The post, author, flags, tag list, text, two one-arg
 * callbacks and six zero-arg callbacks are passed in exactly the order the constructor takes them.
 */
public final class PostActionTask implements n5.e_2 {
    public final ApiCommunityPost post;
    public final boolean flag;
    public final ApiCommunityUser user;
    public final boolean liked;
    public final List tags;
    public final String text;
    public final n5.c_2 onAction;
    public final n5.a_2 onLike;
    public final n5.a_2 onComment;
    public final n5.a_2 onShare;
    public final n5.a_2 onReport;
    public final n5.a_2 onBlock;
    public final n5.c_2 onFollow;
    public final n5.a_2 onOpen;
    public final int flags;
    /**
     * Passed to PostCard as the last argument after going through Z, but unlike flags it does not
     * get the low bit set.
     */
    public final int labelRes;

    public PostActionTask(ApiCommunityPost apiCommunityPost, boolean flag, ApiCommunityUser apiCommunityUser, boolean liked, List list, String str, n5.c_2 oneArgFunction, n5.a_2 zeroArgAction, n5.a_2 zeroArgAction2, n5.a_2 zeroArgAction3, n5.a_2 zeroArgAction4, n5.a_2 zeroArgAction5, n5.c_2 oneArgFunction2, n5.a_2 zeroArgAction6, int flags, int labelRes) {
        this.post = apiCommunityPost;
        this.flag = flag;
        this.user = apiCommunityUser;
        this.liked = liked;
        this.tags = list;
        this.text = str;
        this.onAction = oneArgFunction;
        this.onLike = zeroArgAction;
        this.onComment = zeroArgAction2;
        this.onShare = zeroArgAction3;
        this.onReport = zeroArgAction4;
        this.onBlock = zeroArgAction5;
        this.onFollow = oneArgFunction2;
        this.onOpen = zeroArgAction6;
        this.flags = flags;
        this.labelRes = labelRes;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        z0.p_2 composer = (z0.p_2) o;
        ((Integer) o1).intValue();
        // flags becomes flags | 1 before Z, so 16 becomes 17. labelRes goes through Z as it is, so
        // 16 stays 16 going in.
        int changed = z0.d_2.Z(this.flags | 1);
        int changed1 = z0.d_2.Z(this.labelRes);
        ApiCommunityPost apiCommunityPost = this.post;
        boolean flag = this.flag;
        ApiCommunityUser apiCommunityUser = this.user;
        boolean liked = this.liked;
        List list = this.tags;
        String str = this.text;
        n5.c_2 oneArgFunction = this.onAction;
        n5.a_2 zeroArgAction = this.onLike;
        n5.a_2 zeroArgAction2 = this.onComment;
        n5.a_2 zeroArgAction3 = this.onShare;
        n5.a_2 zeroArgAction4 = this.onReport;
        n5.a_2 zeroArgAction5 = this.onBlock;
        n5.c_2 oneArgFunction2 = this.onFollow;
        n5.a_2 zeroArgAction6 = this.onOpen;
        CommunityComponents.PostCard(apiCommunityPost, flag, apiCommunityUser, liked, list, str, oneArgFunction, zeroArgAction, zeroArgAction2, zeroArgAction3, zeroArgAction4, zeroArgAction5, oneArgFunction2, zeroArgAction6, composer, changed, changed1);
        return a5.p_2.a;
    }
}
