/*
 * Coroutine body that saves one PIN through the view model's repository. create copies the
 * captured view model and PIN into a new instance, and invoke builds that copy and runs its body
 * right away. invokeSuspend never suspends: it passes the result to p5.a_2.W, calls savePin once
 * and returns a5.p_2.a.
 */
package app.wallet.ui3;

public final class SavePinAction extends g5.j implements n5.e_2 {
   public final String $pin;
   public final WalletViewModel this$0;

   public SavePinAction(WalletViewModel viewModel, String pin, e5.d_2 completion) {
      super(2, completion);
      this.this$0 = viewModel;
      this.$pin = pin;
   }

   @Override
   public final e5.d_2 create(Object value, e5.d_2 completion) {
      return new SavePinAction(this.this$0, this.$pin, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      SavePinAction action = (SavePinAction) this.create((w5.w_2) scope, (e5.d_2) completion);
      a5.p_2 unit = a5.p_2.a;
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      f5.a_2 suspended = f5.a_2.COROUTINE_SUSPENDED;
      p5.a_2.W(result);
      this.this$0.repository.savePin(this.$pin);
      return a5.p_2.a;
   }
}
