package app.wallet.ui3;

/**
 * Stores ten values and replays them on invoke as one CommunityComponents.NicknameField call with
 * the received composer. The string, listener, value, options, boolean, count, timeout and enabled
 * flag are passed first in constructor order, then the composer and two ints.
 */
public final class ResultPublishTask implements n5.e_2 {
    public final String name;
    public final n5.c_2 listener;
    public final String value;
    public final L0.q_2 options;
    public final boolean flag;
    public final int count;
    public final long timeout;
    public final boolean enabled;
    public final int level;
    public final int limit;

    public ResultPublishTask(String str, n5.c_2 oneArgFunction, String str2, L0.q_2 drinkModel, boolean flag, int count, long timeout, boolean enabled, int level, int limit) {
        this.name = str;
        this.listener = oneArgFunction;
        this.value = str2;
        this.options = drinkModel;
        this.flag = flag;
        this.count = count;
        this.timeout = timeout;
        this.enabled = enabled;
        this.level = level;
        this.limit = limit;
    }

    @Override // n5.e_2
    public final Object invoke(Object p0, Object p1) {
        z0.p_2 composer = (z0.p_2) p0;
        ((Integer) p1).intValue();
        // Only level gets the low bit before Z, so 4 becomes 5, while limit is passed last and
        // unchanged.
        CommunityComponents.NicknameField(this.name, this.listener, this.value, this.options, this.flag, this.count, this.timeout, this.enabled, composer, z0.d_2.Z(this.level | 1), this.limit);
        return a5.p_2.a;
    }
}
