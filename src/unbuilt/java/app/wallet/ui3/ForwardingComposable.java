/*
 * Replays one of two screen composables with the captured arguments. Kinds 0 and 1 call
 * WalletScreens.TokenDetail with the payload cast to String, and any other kind calls
 * SettingsScreen with it cast to n5.c_2. A payload of the wrong type throws ClassCastException.
 */
package app.wallet.ui3;

public final class ForwardingComposable implements n5.e_2 {
    public final int kind;
    public final WalletViewModel viewModel;
    public final Object payload;
    public final n5.a_2 first;
    public final n5.a_2 second;
    public final n5.a_2 third;
    public final int flags;

    public ForwardingComposable(
        WalletViewModel viewModel,
        Object payload,
        n5.a_2 first,
        n5.a_2 second,
        n5.a_2 third,
        int flags,
        int kind
    ) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.payload = payload;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        z0.p_2 composer = (z0.p_2) obj;
        ((Integer) obj2).intValue();
        // The integer second argument is unboxed and otherwise ignored. Bit 0 is set on the stored
        // flags before Z, so 6 becomes 7 and 7 stays 7.
        int updatedFlags = z0.d_2.Z(this.flags | 1);

        switch (this.kind) {
            case 0:
                WalletScreens.TokenDetail(this.viewModel, (String) this.payload, this.first, this.second, this.third, composer, updatedFlags);
                break;
            case 1:
                WalletScreens.TokenDetail(this.viewModel, (String) this.payload, this.first, this.second, this.third, composer, updatedFlags);
                break;
            default:
                WalletScreens.SettingsScreen(this.viewModel, (n5.c_2) this.payload, this.first, this.second, this.third, composer, updatedFlags);
                break;
        }

        return a5.p_2.a;
    }
}
