/*
 * Stores one composable call's arguments and replays them on invoke. The mode field picks the
 * target: 0 for StreamUtils.FeedItemRow, 1 for BottomNavigation.BottomBar, and anything else for
 * p5.a_2.d. The item and action fields are typed loosely, so the values a caller passes must match
 * the casts in the chosen branch.
 */
package app.wallet.ui3;

import com.tallavik.wallet.notify.ActivityFeedItem;

import feed.StreamUtils;

public final class ItemActionTask implements n5.e_2 {
    public final Object item;
    public final a5.c_2 action;
    public final int flags;
    public final int mode;

    public ItemActionTask(Object obj, a5.c_2 function, int flags, int mode) {
        this.mode = mode;
        this.item = obj;
        this.action = function;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // The casts depend on mode. Mode 0 needs item to be an ActivityFeedItem and action an
        // n5.a_2, mode 1 needs a String and an n5.c_2, and any other mode takes the reverse
        // pairing built by the second constructor.
        switch (this.mode) {
            case 0:
                z0.p_2 composer = (z0.p_2) p0;
                ((Integer) p1).intValue();
                // In every branch the stored flags are ORed with 1 before Z, so 0 becomes 1 and 6
                // becomes 7.
                int changed = z0.d_2.Z(this.flags | 1);
                StreamUtils.FeedItemRow((ActivityFeedItem) this.item, (n5.a_2) this.action, composer, changed);
                return a5.p_2.a;
            case 1:
                z0.p_2 composer2 = (z0.p_2) p0;
                ((Integer) p1).intValue();
                int changed2 = z0.d_2.Z(this.flags | 1);
                BottomNavigation.BottomBar((String) this.item, (n5.c_2) this.action, composer2, changed2);
                return a5.p_2.a;
            default:
                z0.p_2 composer3 = (z0.p_2) p0;
                ((Integer) p1).intValue();
                int changed3 = z0.d_2.Z(this.flags | 1);
                p5.a_2.d((n5.a_2) this.action, (n5.f_2) this.item, composer3, changed3);
                return a5.p_2.a;
        }
    }

    /**
     * Mode is fixed at 2 here, so invoke takes the default branch. That branch passes action first
     * and item second, which is why the zero-arg action lands in action and the content function
     * in item.
     */
    public ItemActionTask(n5.a_2 zeroArgAction, n5.f_2 composeContentFn, int flags) {
        this.mode = 2;
        this.action = zeroArgAction;
        this.item = composeContentFn;
        this.flags = flags;
    }
}
