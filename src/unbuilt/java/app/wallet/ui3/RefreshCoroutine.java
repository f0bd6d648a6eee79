/*
 * Coroutine body that calls WalletViewModel.refresh with the captured view model and true, once
 * per launch. create builds a fresh instance around the same view model for each new continuation,
 * and invoke runs the body straight through and returns Unit.
 */
package app.wallet.ui3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RefreshCoroutine extends SuspendLambda implements Function2 {
    public final WalletViewModel viewModel;

    public RefreshCoroutine(WalletViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshCoroutine(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RefreshCoroutine coroutine = (RefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        p5.a_2.W(obj);
        // The body has no suspension point, so refresh is called directly inside invokeSuspend,
        // after p5.a_2.W has received the incoming result.
        WalletViewModel.refresh(viewModel, true);
        return Unit.INSTANCE;
    }
}
