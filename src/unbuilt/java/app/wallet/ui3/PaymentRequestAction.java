/*
 * Click callback that passes the payment request's pay URL, wrapped in a t1.f_2, to the
 * clipboard's b method. It then records $address as the view model's selected address.
 */
package app.wallet.ui3;

import com.tallavik.wallet.api.ApiPaymentRequest;

public final class PaymentRequestAction implements n5.a_2 {
  // Selects which of the lambda bodies runs.
  public final int kind;
  public final l1.l0_2 clipboard;
  public final ApiPaymentRequest $preview;
  public final WalletViewModel $viewModel;
  public final String $address;

  /**
   * kind picks the branch in invoke. The remaining arguments are stored as they are.
   */
  public PaymentRequestAction(l1.l0_2 clipboard, ApiPaymentRequest apiPaymentRequest, WalletViewModel walletViewModel, String str, int i) {
    this.kind = i;
    this.clipboard = clipboard;
    $preview = apiPaymentRequest;
    $viewModel = walletViewModel;
    $address = str;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      // The clipboard call comes first, so a throw from getPayUrl or b leaves the selected address
      // unchanged.
      case 0:
        ((l1.g_2) clipboard).b(new t1.f_2(6, $preview.getPayUrl(), null));
        $viewModel.setSelectedAddress($address);
        return a5.p_2.a;
      default:
        ((l1.g_2) clipboard).b(new t1.f_2(6, $preview.getPayUrl(), null));
        $viewModel.setSelectedAddress($address);
        return a5.p_2.a;
    }
  }
}
