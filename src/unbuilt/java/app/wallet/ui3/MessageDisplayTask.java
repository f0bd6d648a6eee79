package app.wallet.ui3;

/**
 * Keeps the label, boolean, zero-arg action and two ints for one OtcTradeScreens.actionButton call
 * and replays them on invoke with the received composer.
 */
public final class MessageDisplayTask implements n5.e_2 {
    public final String text;
    public final boolean flag;
    public final n5.a_2 action;
    public final int flags;
    public final int duration;

    public MessageDisplayTask(String str, boolean flag, n5.a_2 zeroArgAction, int flags, int duration) {
        this.text = str;
        this.flag = flag;
        this.action = zeroArgAction;
        this.flags = flags;
        this.duration = duration;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        z0.p_2 composer = (z0.p_2) o;
        ((Integer) o1).intValue();
        // Only flags is ORed with 1 before Z (for example 2 becomes 3), while duration goes
        // through unchanged as the last argument.
        int changed = z0.d_2.Z(this.flags | 1);
        String str = this.text;
        n5.a_2 zeroArgAction = this.action;
        int duration = this.duration;
        OtcTradeScreens.actionButton(str, this.flag, zeroArgAction, composer, changed, duration);
        return a5.p_2.a;
    }
}
