/*
 * Coroutine body that submits the captured input text to the view model. When input holds a
 * string, error is set to an empty string and then viewModel.submitText runs with that string; a
 * null input leaves both untouched. create copies the captured states into a fresh instance for
 * each continuation, and invoke runs it straight through.
 */
package app.wallet.ui3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ClearInputCoroutine extends SuspendLambda implements Function2 {
    public final WalletViewModel viewModel;
    public final z0.V_2 input;
    public final z0.V_2 error;

    public ClearInputCoroutine(WalletViewModel viewModel, z0.V_2 input, z0.V_2 error, Continuation continuation) {
        // Arity 2 matches the scope and continuation pair that invoke receives.
        super(2, continuation);
        this.viewModel = viewModel;
        this.input = input;
        this.error = error;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ClearInputCoroutine(viewModel, input, error, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ClearInputCoroutine coroutine = (ClearInputCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend has no suspension point here, and invoke returns Unit whatever the body
        // returns.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        p5.a_2.W(result);
        int zero = CommunityComponents.zero;
        String str = (String) this.input.getValue();
        Unit unit = Unit.INSTANCE;
        if (str == null) {
            return unit;
        }
        this.error.setValue("");
        this.viewModel.submitText(str);
        return unit;
    }
}
