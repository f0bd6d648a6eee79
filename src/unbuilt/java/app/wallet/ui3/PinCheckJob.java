/*
 * Holds a locked flag and two state holders; each invoke builds a fresh copy through create and
 * runs invokeSuspend once with unit. The body reads PinScreenKt.zeroIndex and the query state's
 * message, and when the message is non-null it also reads the target supply state's value as a
 * Number. It returns a5.p_2.a on every path.
 */
package app.wallet.ui3;

public final class PinCheckJob extends g5.j implements n5.e_2 {
    public final boolean $locked;
    public final z0.V_2 queryState;
    public final z0.V_2 targetSupplyState;

    public PinCheckJob(final boolean $locked, final z0.V_2 $queryState, final z0.V_2 $targetSupplyState, final e5.d_2 $completion) {
        super(2, $completion);
        this.$locked = $locked;
        this.queryState = $queryState;
        this.targetSupplyState = $targetSupplyState;
    }

    @Override
    public final e5.d_2 create(final Object o, final e5.d_2 continuation) {
        final z0.V_2 queryState = this.queryState;
        final z0.V_2 targetSupplyState = this.targetSupplyState;
        return new PinCheckJob(this.$locked, queryState, targetSupplyState, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object obj) {
        final PinCheckJob job = (PinCheckJob) create((w5.w_2) o, (e5.d_2) obj);
        final a5.p_2 unit = a5.p_2.a;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        f5.a_2 coroutine_SUSPENDED = f5.a_2.COROUTINE_SUSPENDED;
        p5.a_2.W(o);
        final int zeroIndex = PinScreenKt.zeroIndex;
        // targetSupplyState must hold a Number whenever message is non-null, or the cast throws
        // ClassCastException.
        if (((WalletUiState) this.queryState.getValue()).message != null) {
            ((Number) this.targetSupplyState.getValue()).intValue();
        }
        return a5.p_2.a;
    }
}
