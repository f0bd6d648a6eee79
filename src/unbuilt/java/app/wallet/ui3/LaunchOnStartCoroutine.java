/*
 * Coroutine body that, given a WalletViewModel, passes a new ViewModelCoroutine to w5.y.s. The
 * scope used is the one androidx.lifecycle.S_2.i returns for that view model.
 */
package app.wallet.ui3;

public final class LaunchOnStartCoroutine extends g5.j implements n5.e_2 {
  public final WalletViewModel $viewModel;

  public LaunchOnStartCoroutine(WalletViewModel walletViewModel, e5.d_2 continuation) {
    super(2, continuation);
    this.$viewModel = walletViewModel;
  }

  @Override
  public final e5.d_2 create(Object obj, e5.d_2 continuation) {
    return new LaunchOnStartCoroutine(this.$viewModel, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // invoke ignores invokeSuspend's return value and always returns Unit.
    LaunchOnStartCoroutine coroutine = (LaunchOnStartCoroutine) create((w5.w_2) obj, (e5.d_2) obj2);
    a5.p_2 unit = a5.p_2.a;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    f5.a_2 coroutineSingletons = f5.a_2.COROUTINE_SUSPENDED;
    p5.a_2.W(obj);
    WalletViewModel viewModel = this.$viewModel;
    // The ViewModelCoroutine gets a null continuation, and 3 is passed as the final int argument.
    w5.y.s(androidx.lifecycle.S_2.i(viewModel), null, null, new ViewModelCoroutine(viewModel, null), 3);
    return a5.p_2.a;
  }
}
