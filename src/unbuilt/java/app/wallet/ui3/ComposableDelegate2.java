/*
 * Calls one of two composables again with the stored content and changed value. Kind 0 calls
 * PaymentRequestScreenKt.PaymentCard, and any other kind calls AppThemeKt.Content.
 */
package app.wallet.ui3;

import theme.AppThemeKt;

public final class ComposableDelegate2 implements n5.e_2 {
  // Selects which of the lambda bodies runs.
  public final int kind;
  public final H0.c_2 $content;
  public final int $$changed;

  public ComposableDelegate2(H0.c_2 content, int i, int i2) {
    this.kind = i2;
    this.$content = content;
    this.$$changed = i;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    int kind = this.kind;
    z0.p_2 composer = (z0.p_2) obj;
    switch (kind) {
      case 0:
        {
          // Bit 0 is forced on before z0.d_2.Z, so a stored $$changed of 6 goes in as 7 and a
          // stored 7 stays 7.
          int changed = z0.d_2.Z(this.$$changed | 1);
          PaymentRequestScreenKt.PaymentCard(this.$content, composer, changed);
          return a5.p_2.a;
        }
      default:
        {
          // Same derivation as in kind 0. Only the target composable differs.
          int changed = z0.d_2.Z(this.$$changed | 1);
          AppThemeKt.Content(this.$content, composer, changed);
          return a5.p_2.a;
        }
    }
  }
}
