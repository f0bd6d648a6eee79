/*
 * Runs verifyPin on the view model's repository with the captured PIN. invoke returns
 * invokeSuspend's result unchanged, so callers receive whatever verifyPin returns rather than
 * unit.
 */
package app.wallet.ui3;

public final class VerifyPinJob extends g5.j implements n5.e_2 {
    public final WalletViewModel viewModel;
    public final String $pin;

    public VerifyPinJob(final WalletViewModel viewModel, final String $pin, final e5.d_2 $completion) {
        super(2, $completion);
        this.viewModel = viewModel;
        this.$pin = $pin;
    }

    /**
     * Keeps viewModel and $pin and replaces only the continuation.
     */
    @Override
    public final e5.d_2 create(final Object o, final e5.d_2 continuation) {
        return new VerifyPinJob(this.viewModel, this.$pin, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object obj) {
        return ((VerifyPinJob) create((w5.w_2) o, (e5.d_2) obj)).invokeSuspend(a5.p_2.a);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        f5.a_2 coroutine_SUSPENDED = f5.a_2.COROUTINE_SUSPENDED;
        p5.a_2.W(o);
        return this.viewModel.repository.verifyPin(this.$pin);
    }
}
