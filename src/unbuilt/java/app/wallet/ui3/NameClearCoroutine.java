/*
 * Coroutine body that may reset a name field to the empty string, using two captured flags and two
 * Compose states. invoke builds a fresh instance through create and runs invokeSuspend once with
 * Unit. The body never suspends, so it returns Unit directly. The settings state is read as
 * WalletUiState and the name state as String.
 */
package app.wallet.ui3;

import app.core.UnitValue;
import app.coroutines.Continuation;
import app.functions.TwoArgFunction;
import app.intrinsics.CoroutineSingletons;
import app.lambdas.SuspendLambdaBase;
import app.results.ResultKt;
import app.runtime.MutableState;
import app.scopes.CoroutineScope;

public final class NameClearCoroutine extends SuspendLambdaBase implements TwoArgFunction {
    public final boolean $enabled;
    public final int $maxLength;
    public final MutableState $nameState$delegate;
    public final MutableState $settingsState$delegate;

    /**
     * Watch the order: the first state parameter becomes the settings state and the second the
     * name state.
     */
    public NameClearCoroutine(boolean enabled, int i, MutableState mutableState, MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        this.$enabled = enabled;
        this.$maxLength = i;
        this.$settingsState$delegate = mutableState;
        this.$nameState$delegate = mutableState2;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MutableState mutableState = this.$settingsState$delegate;
        return new NameClearCoroutine(this.$enabled, this.$maxLength, mutableState, this.$nameState$delegate, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        NameClearCoroutine nameClearCoroutine = (NameClearCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        UnitValue unitValue = UnitValue.INSTANCE;
        nameClearCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure.
        ResultKt.throwOnFailure(result);
        // Clears the entered name once it reaches the maximum length.
        if (!this.$enabled && ((WalletUiState) this.$settingsState$delegate.getValue()).message != null && ((String) this.$nameState$delegate.getValue()).length() >= this.$maxLength && ((WalletUiState) this.$settingsState$delegate.getValue()).requirePinConfirm) {
            this.$nameState$delegate.setValue("");
        }
        return UnitValue.INSTANCE;
    }
}
