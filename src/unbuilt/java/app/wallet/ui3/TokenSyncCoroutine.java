/*
 * Coroutine body that applies a pending payment prefill from the view model's UI state to the
 * token form. It reads pendingPayPrefill once. When the prefill is present, it replaces the state
 * flow's value with a copy made by WalletUiState.copy, then sets the asset, recipient and amount
 * states from the prefill. invoke creates a fresh instance and runs invokeSuspend once with Unit;
 * nothing suspends, so Unit comes back directly.
 */
package app.wallet.ui3;

import app.core.UnitValue;
import app.coroutines.Continuation;
import app.flows.UiStateFlow;
import app.functions.TwoArgFunction;
import app.intrinsics.CoroutineSingletons;
import app.lambdas.SuspendLambdaBase;
import app.results.ResultKt;
import app.runtime.MutableState;
import app.scopes.CoroutineScope;
import com.tallavik.wallet.data.TokenAsset;
import com.tallavik.wallet.data.TokenCatalog;

public final class TokenSyncCoroutine extends SuspendLambdaBase implements TwoArgFunction {
    public final MutableState $amountState;
    public final MutableState $assetState$delegate;
    public final MutableState $recipientState$delegate;
    public final WalletViewModel this_WalletTokenForm;

    /**
     * States are stored as asset, recipient and amount in that order, and create passes them back
     * in the same order.
     */
    public TokenSyncCoroutine(WalletViewModel walletViewModel, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, Continuation continuation) {
        super(2, continuation);
        this.this_WalletTokenForm = walletViewModel;
        this.$assetState$delegate = mutableState;
        this.$recipientState$delegate = mutableState2;
        this.$amountState = mutableState3;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MutableState mutableState = this.$recipientState$delegate;
        MutableState mutableState2 = this.$amountState;
        return new TokenSyncCoroutine(this.this_WalletTokenForm, this.$assetState$delegate, mutableState, mutableState2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        TokenSyncCoroutine tokenSyncCoroutine = (TokenSyncCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        UnitValue unitValue = UnitValue.INSTANCE;
        tokenSyncCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        UiStateFlow uiState = this.this_WalletTokenForm.uiState;
        // The prefill is captured before the state is replaced, so the later steps use this local
        // reference rather than reading the replaced state.
        PaySendPrefill paySendPrefill = ((WalletUiState) uiState.getValue()).pendingPayPrefill;
        if (paySendPrefill != null) {
            // Retry until the updated state is stored atomically.
            Object value;
            // compareAndSet compares against the value just read. If another writer changed the
            // flow in between, the loop reads again and builds the copy from the newer value.
            while (!uiState.compareAndSet(value = uiState.getValue(),
                    WalletUiState.copy((WalletUiState) value, null, null, null, null, null, null, null, null, false, null, 0.0, false, false,
                    null, null, null, null, null, null, null, false, null, null, false, null, null, null, false, 0,
                    false, 0, null, false, null, null, null, null, false, null, false, false, false, null, null, null,
                    null, false, false, false, null, null, 0, false, null, null, 0, 0, false, false, null, 0, null,
                    null, null, null, null, 0, -1, -1, 14))) {}
        }
        if (paySendPrefill != null) {
            // A token id missing from TokenCatalog, or an asset whose getCanSendReceive is false,
            // leaves the asset state unchanged. Example: a prefill naming a token that cannot send
            // or receive still fills the recipient and amount but keeps the earlier asset.
            TokenAsset assetById = TokenCatalog.INSTANCE.byId(paySendPrefill.tokenId);
            if (assetById != null) {
                if (!assetById.getCanSendReceive()) {
                    assetById = null;
                }
                if (assetById != null) {
                    this.$assetState$delegate.setValue(assetById);
                }
            }
            // Recipient and amount are written whenever a prefill exists, even if no asset was
            // applied.
            this.$recipientState$delegate.setValue(paySendPrefill.to);
            this.$amountState.setValue(paySendPrefill.amount);
        }
        return UnitValue.INSTANCE;
    }
}
