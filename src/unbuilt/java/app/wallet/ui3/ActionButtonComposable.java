/*
 * Supplies the content lambda of a button. Its click action is a StateAction built from
 * $nickname$delegate with kind 14, and its label is ComposableSingletons.nicknameButtonLabel.
 */
package app.wallet.ui3;

public final class ActionButtonComposable implements n5.e_2 {
  public final z0.V_2 $nickname$delegate;

  public ActionButtonComposable(z0.V_2 mutableState) {
    this.$nickname$delegate = mutableState;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    z0.p_2 composer = (z0.p_2) obj;
    // When the low two bits of obj2 equal 2 and composer.D() is true, the body is skipped and only
    // composer.R() runs.
    if ((((Number) obj2).intValue() & 3) == 2 && composer.D()) {
      composer.R();
    } else {
      composer.W(337246638);
      Object rememberedValue = composer.M();
      // A new StateAction is made and passed to g0 only when M() yields z0.m_2.a. Otherwise the
      // stored value is cast and used as the click action.
      if (rememberedValue == z0.m_2.a) {
        rememberedValue = new StateAction(this.$nickname$delegate, 14);
        composer.g0(rememberedValue);
      }
      n5.a_2 onClick = (n5.a_2) rememberedValue;
      composer.p(false);
      w0.G0_2.i(onClick, null, false, null, null, null, null, null, null, ComposableSingletons.nicknameButtonLabel, composer, 805306374, 510);
    }
    return a5.p_2.a;
  }
}
