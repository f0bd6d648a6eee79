/*
 * Starts a PaymentRequestFetcher for query on the scope that androidx.lifecycle.S_2.i gives for
 * the view model. It then finishes at once, without waiting for the fetcher.
 */
package app.wallet.ui3;

public final class LoadHistoryCoroutine extends g5.j implements n5.e_2 {
    public final WalletViewModel scopeOwner;
    public final String query;
    public final z0.V_2 resultState;

    public LoadHistoryCoroutine(WalletViewModel viewModel, e5.d_2 continuation, String query, z0.V_2 resultState) {
        super(2, continuation);
        this.scopeOwner = viewModel;
        this.query = query;
        this.resultState = resultState;
    }

    @Override
    public final e5.d_2 create(Object obj, e5.d_2 continuation) {
        // The scope argument is dropped, and only the captured view model, query and state are
        // copied.
        return new LoadHistoryCoroutine(this.scopeOwner, continuation, this.query, this.resultState);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadHistoryCoroutine) create((w5.w_2) obj, (e5.d_2) obj2)).invokeSuspend(a5.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        f5.a_2 operator = f5.a_2.COROUTINE_SUSPENDED;
        p5.a_2.W(obj);
        // The fetcher receives resultState only wrapped in a StateSetterCallback of kind 1.
        StateSetterCallback callback = new StateSetterCallback(this.resultState, 1);
        w5.y.s(androidx.lifecycle.S_2.i(this.scopeOwner), null, null, new PaymentRequestFetcher(this.scopeOwner, this.query, callback, null), 3);
        return a5.p_2.a;
    }
}
