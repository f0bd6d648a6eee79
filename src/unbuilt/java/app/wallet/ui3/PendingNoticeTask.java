/*
 * Coroutine body that moves a one-time message from WalletViewModel.pendingMessage into a text
 * state holder and sets a second holder to null. invoke runs a fresh copy built by create, which
 * shares the same owner and holders.
 */
package app.wallet.ui3;

public final class PendingNoticeTask extends g5.j implements n5.e_2 {
    public final WalletViewModel owner;
    public final z0.V_2 textState;
    public final z0.V_2 clearState;

    public PendingNoticeTask(WalletViewModel walletViewModel, z0.V_2 mutableState, z0.V_2 mutableState2, e5.d_2 continuation) {
        super(2, continuation);
        this.owner = walletViewModel;
        this.textState = mutableState;
        this.clearState = mutableState2;
    }

    @Override // n5.e_2
    public final Object invoke(Object p0, Object p1) {
        return ((PendingNoticeTask) create((w5.w_2) p0, (e5.d_2) p1)).invokeSuspend(a5.p_2.a);
    }

    @Override
    public final e5.d_2 create(Object p0, e5.d_2 p1) {
        return new PendingNoticeTask(this.owner, this.textState, this.clearState, p1);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        f5.a_2 coroutineSingletons = f5.a_2.COROUTINE_SUSPENDED;
        p5.a_2.W(obj);
        WalletViewModel walletViewModel = this.owner;
        // take the pending message once and clear it
        String str = walletViewModel.pendingMessage;
        // The field is cleared before the check, so a second run finds null and changes nothing.
        walletViewModel.pendingMessage = null;
        // When no message is pending, neither state holder is written.
        if (str != null) {
            this.textState.setValue(str);
            this.clearState.setValue(null);
        }
        return a5.p_2.a;
    }
}
