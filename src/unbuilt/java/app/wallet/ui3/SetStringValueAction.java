/*
 * Click callback that writes pasted text into the address state. It then sets the warning flag
 * state to true through TransactionDetailKt.setValue.
 */
package app.wallet.ui3;

public final class SetStringValueAction implements n5.a_2 {
  // Selects which of the lambda bodies runs.
  public final int kind;
  public final String $pasted;
  public final z0.V_2 $address$delegate;
  public final z0.V_2 $addressIsWarning$delegate;

  public SetStringValueAction(String str, z0.V_2 mutableState, z0.V_2 mutableState2, int i) {
    this.kind = i;
    $pasted = str;
    $address$delegate = mutableState;
    $addressIsWarning$delegate = mutableState2;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        {
          // A null paste becomes "", so this callback never writes null into the address state.
          String value = $pasted != null ? $pasted : "";
          int stable = TransactionDetailKt.stable;
          $address$delegate.setValue(value);
          // The flag becomes true whatever value was pasted, including "".
          TransactionDetailKt.setValue($addressIsWarning$delegate, true);
          return a5.p_2.a;
        }
      default:
        {
          String value = $pasted != null ? $pasted : "";
          int stable = TransactionDetailKt.stable;
          $address$delegate.setValue(value);
          TransactionDetailKt.setValue($addressIsWarning$delegate, true);
          return a5.p_2.a;
        }
    }
  }
}
