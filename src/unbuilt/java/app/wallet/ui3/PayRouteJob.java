/*
 * Checks for a pending pay request, and when one is found on the main screen, passes "pay/" plus
 * its id to p2.B_2.m together with the router. Each invoke builds a fresh copy through create and
 * runs invokeSuspend once, returning unit. The body stops unless the captured state has a non-null
 * pendingPayRequestId and its screen is ScreenMode.MAIN. It then reads the view model's own
 * pending id, replaces the uiState value with a copy$default copy, and builds the route.
 */
package app.wallet.ui3;

public final class PayRouteJob extends g5.j implements n5.e_2 {
    public final WalletViewModel $viewModel;
    public final p2.B_2 $router;
    public final z0.V_2 state;

    public PayRouteJob(final WalletViewModel $viewModel, final p2.B_2 $router, final z0.V_2 $state, final e5.d_2 $completion) {
        super(2, $completion);
        this.$viewModel = $viewModel;
        this.$router = $router;
        this.state = $state;
    }

    @Override
    public final e5.d_2 create(final Object o, final e5.d_2 continuation) {
        final z0.V_2 state = this.state;
        return new PayRouteJob(this.$viewModel, this.$router, state, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object obj) {
        final PayRouteJob job = (PayRouteJob) create((w5.w_2) o, (e5.d_2) obj);
        final a5.p_2 unit = a5.p_2.a;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        f5.a_2 coroutine_SUSPENDED = f5.a_2.COROUTINE_SUSPENDED;
        p5.a_2.W(o);
        final z0.N0_2 state = this.state;
        final String requestId = ((WalletUiState) state.getValue()).pendingPayRequestId;
        final a5.p_2 unit = a5.p_2.a;
        if (requestId == null) {
            return unit;
        }
        if (((WalletUiState) state.getValue()).screen != ScreenMode.MAIN) {
            return unit;
        }
        // The id used for the route comes from the view model's uiState, not from the captured
        // state tested above.
        final z5.U_2 uiState = this.$viewModel.uiState;
        final String pendingId = ((WalletUiState) uiState.getValue()).pendingPayRequestId;
        // pendingId is taken before the loop replaces the uiState value, so the route uses the id
        // held before that change.
        if (pendingId != null) {
            Object value;
            // Retry until the compare-and-set of the UI state succeeds.
            while (!uiState.i(value = uiState.getValue(),
                    WalletUiState.copy$default((WalletUiState) value, null, null, null, null, null, null, null, null, false, null, 0.0, false, false,
                    null, null, null, null, null, null, null, false, null, null, false, null, null, null, false, 0,
                    false, 0, null, false, null, null, null, null, false, null, false, false, false, null, null, null,
                    null, false, false, false, null, null, 0, false, null, null, 0, 0, false, false, null, 0, null,
                    null, null, null, null, 0, -1, Integer.MAX_VALUE, 15))) {}
        }
        if (pendingId == null) {
            return unit;
        }
        // Example: pendingId "42" gives "pay/42"; a null id returns unit without touching the
        // router or uiState.
        final String route = "pay/".concat(pendingId);
        p2.B_2.m(this.$router, route, null, 6);
        return unit;
    }
}
