/*
 * Replays one CommunityComponents.UserAvatar call: the constructor stores the key, text, amount,
 * asset and two ints, and invoke passes them back unchanged together with the composer it
 * receives.
 */
package app.wallet.ui3;

public final class AmountActionTask implements n5.e_2 {
    public final String key;
    public final String text;
    public final float amount;
    public final L0.q_2 asset;
    public final int flags;
    public final int limit;

    public AmountActionTask(String str, String str2, float amount, L0.q_2 drinkModel, int flags, int limit) {
        this.key = str;
        this.text = str2;
        this.amount = amount;
        this.asset = drinkModel;
        this.flags = flags;
        this.limit = limit;
    }

    @Override // n5.e_2
    public final Object invoke(Object p0, Object p1) {
        z0.p_2 composer = (z0.p_2) p0;
        ((Integer) p1).intValue();
        // The low bit is forced on before Z sees the stored flags, so flags of 4 arrive as 5,
        // while limit goes through untouched as the last argument.
        CommunityComponents.UserAvatar(this.key, this.text, this.amount, this.asset, composer, z0.d_2.Z(this.flags | 1), this.limit);
        return a5.p_2.a;
    }
}
