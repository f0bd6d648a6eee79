/*
 * Coroutine body that marks every notification of a WalletViewModel as read. As in the sibling
 * tasks, invoke builds a fresh copy through create with the given continuation and runs its
 * invokeSuspend.
 */
package app.wallet.ui3;

public final class MarkAllReadTask extends g5.j implements n5.e_2 {
    public final WalletViewModel owner;

    public MarkAllReadTask(WalletViewModel walletViewModel, e5.d_2 continuation) {
        super(2, continuation);
        this.owner = walletViewModel;
    }

    @Override // n5.e_2
    public final Object invoke(Object p0, Object p1) {
        return ((MarkAllReadTask) create((w5.w_2) p0, (e5.d_2) p1)).invokeSuspend(a5.p_2.a);
    }

    @Override
    public final e5.d_2 create(Object p0, e5.d_2 p1) {
        return new MarkAllReadTask(this.owner, p1);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        f5.a_2 coroutineSingletons = f5.a_2.COROUTINE_SUSPENDED;
        p5.a_2.W(obj);
        WalletViewModel walletViewModel = this.owner;
        // The order is refresh, markAllRead, refresh again. The second refresh runs after the
        // change, so the reloaded notification data already shows the items as read.
        walletViewModel.refreshNotifications();
        walletViewModel.notifications.markAllRead();
        walletViewModel.refreshNotifications();
        return a5.p_2.a;
    }
}
