/*
 * Each invoke builds a fresh copy through create and runs its body once. The body calls
 * markLoading on the view model only when the state's balances list is empty, and then calls
 * refreshTokens with the captured address in every case.
 */
package app.wallet.ui3;

public final class RefreshTokensJob extends g5.j implements n5.e_2 {
    public final WalletViewModel $viewModel;
    public final String $address;
    public final z0.V_2 state;

    /**
     * The continuation is the second parameter here, ahead of address and state, and create passes
     * the arguments in that order.
     */
    public RefreshTokensJob(final WalletViewModel $viewModel, final e5.d_2 $completion, final String $address, final z0.V_2 $state) {
        super(2, $completion);
        this.$viewModel = $viewModel;
        this.$address = $address;
        this.state = $state;
    }

    @Override
    public final e5.d_2 create(final Object o, final e5.d_2 continuation) {
        final String $address = this.$address;
        final z0.V_2 state = this.state;
        return new RefreshTokensJob(this.$viewModel, continuation, $address, state);
    }

    @Override
    public final Object invoke(final Object o, final Object obj) {
        final RefreshTokensJob job = (RefreshTokensJob) create((w5.w_2) o, (e5.d_2) obj);
        final a5.p_2 unit = a5.p_2.a;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        f5.a_2 coroutine_SUSPENDED = f5.a_2.COROUTINE_SUSPENDED;
        p5.a_2.W(o);
        final boolean i = ((WalletUiState) this.state.getValue()).balances.isEmpty();
        WalletViewModel $viewModel = this.$viewModel;
        // Example: an empty balances list calls markLoading and then refreshTokens, while a
        // non-empty list calls only refreshTokens.
        if (i) {
            $viewModel.markLoading();
        }
        $viewModel.refreshTokens(this.$address);
        return a5.p_2.a;
    }
}
