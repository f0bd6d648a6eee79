/*
 * Coroutine body that passes $pin to the view model repository's verifyPin and returns that result
 * as its own.
 */
package app.wallet.ui3;

public final class VerifyPinCoroutine extends g5.j implements n5.e_2 {
  public final WalletViewModel $viewModel;
  public final String $pin;

  public VerifyPinCoroutine(WalletViewModel walletViewModel, String str, e5.d_2 continuation) {
    super(2, continuation);
    $viewModel = walletViewModel;
    $pin = str;
  }

  @Override
  public final e5.d_2 create(Object obj, e5.d_2 continuation) {
    // Each continuation gets a fresh instance holding the same view model and PIN.
    return new VerifyPinCoroutine($viewModel, $pin, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    return ((VerifyPinCoroutine) create((w5.w_2) obj, (e5.d_2) obj2)).invokeSuspend(a5.p_2.a);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    f5.a_2 coroutineSingletons = f5.a_2.COROUTINE_SUSPENDED;
    p5.a_2.W(obj);
    // verifyPin's return value becomes the coroutine result, and nothing else is done with it
    // here.
    return $viewModel.repository.verifyPin($pin);
  }
}
