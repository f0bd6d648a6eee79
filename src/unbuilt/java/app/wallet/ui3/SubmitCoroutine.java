/*
 * Coroutine body that, when isValid holds true, reads the current asset, address and memo states
 * and passes them to viewModel.prepareTransfer in that order; when isValid holds false, nothing
 * happens. create rebuilds the instance with the same four states for each continuation, and
 * invoke runs the body to completion and returns Unit.
 */
package app.wallet.ui3;

import com.tallavik.wallet.data.TokenAsset;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SubmitCoroutine extends SuspendLambda implements Function2 {
    public final WalletViewModel viewModel;
    public final z0.V_2 isValid;
    public final z0.V_2 asset;
    public final z0.V_2 address;
    public final z0.V_2 memo;

    public SubmitCoroutine(WalletViewModel viewModel, z0.V_2 isValid, z0.V_2 asset, z0.V_2 address, z0.V_2 memo, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.isValid = isValid;
        this.asset = asset;
        this.address = address;
        this.memo = memo;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SubmitCoroutine(this.viewModel, this.isValid, this.asset, this.address, this.memo, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SubmitCoroutine coroutine = (SubmitCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        p5.a_2.W(obj);
        // isValid must hold a non-null Boolean, since unboxing null throws NullPointerException.
        // The states are read when the body runs, so values changed after launch but before this
        // line are the ones used.
        if ((Boolean) this.isValid.getValue()) {
            TokenAsset asset = (TokenAsset) this.asset.getValue();
            String address = (String) this.address.getValue();
            String memo = (String) this.memo.getValue();
            viewModel.prepareTransfer(asset, address, memo);
        }
        return Unit.INSTANCE;
    }
}
