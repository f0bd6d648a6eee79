/*
 * Composable content that forwards its seven captured values to SendScreenKt.SendContent, adding
 * the composer and a flag word derived from index.
 */
package app.wallet.ui3;

public final class ScreenLayoutComposer implements n5.e_2 {
    public final WalletViewModel viewModel;
    public final String primaryText;
    public final String secondaryText;
    public final n5.a_2 transaction;
    public final n5.a_2 action;
    public final n5.a_2 fee;
    public final n5.a_2 contact;
    public final int index;

    /**
     * Despite its name, index is not a position. It is used only as the bits of the last
     * SendContent argument.
     */
    public ScreenLayoutComposer(WalletViewModel viewModel, String primaryText, String secondaryText, n5.a_2 transaction, n5.a_2 action, n5.a_2 fee, n5.a_2 contact, int index) {
        this.viewModel = viewModel;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.transaction = transaction;
        this.action = action;
        this.fee = fee;
        this.contact = contact;
        this.index = index;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        z0.p_2 composer = (z0.p_2) $composer;
        ((Integer) $changed).intValue();
        // Because the lowest bit is set first, index 0 and index 1 both reach z0.d_2.Z as 1.
        // $changed is unboxed above only so that a null or non-Integer argument fails there.
        int $dirty = z0.d_2.Z(this.index | 1);
        WalletViewModel walletViewModel = this.viewModel;
        n5.a_2 fee = this.fee;
        SendScreenKt.SendContent(walletViewModel, this.primaryText, this.secondaryText, this.transaction, this.action, fee, this.contact, composer, $dirty);
        return a5.p_2.a;
    }
}
