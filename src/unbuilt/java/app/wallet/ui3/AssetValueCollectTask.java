/*
 * Coroutine body that copies the current asset, title and subtitle out of three state holders into
 * WalletViewModel.updateAsset. invoke first calls create with the new continuation, which builds a
 * fresh task that shares the same owner and state holders. It then runs invokeSuspend on that
 * copy, so each launch gets its own instance.
 */
package app.wallet.ui3;

import com.tallavik.wallet.data.TokenAsset;

public final class AssetValueCollectTask extends g5.j implements n5.e_2 {
    public final WalletViewModel owner;
    public final z0.V_2 assetState;
    public final z0.V_2 titleState;
    public final z0.V_2 subtitleState;

    public AssetValueCollectTask(WalletViewModel walletViewModel, z0.V_2 mutableState, z0.V_2 mutableState2, z0.V_2 mutableState3, e5.d_2 continuation) {
        super(2, continuation);
        this.owner = walletViewModel;
        this.assetState = mutableState;
        this.titleState = mutableState2;
        this.subtitleState = mutableState3;
    }

    @Override // n5.e_2
    public final Object invoke(Object p0, Object p1) {
        return ((AssetValueCollectTask) create((w5.w_2) p0, (e5.d_2) p1)).invokeSuspend(a5.p_2.a);
    }

    @Override
    public final e5.d_2 create(Object p0, e5.d_2 p1) {
        return new AssetValueCollectTask(this.owner, this.assetState, this.titleState, this.subtitleState, p1);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        f5.a_2 coroutineSingletons = f5.a_2.COROUTINE_SUSPENDED;
        p5.a_2.W(obj);
        // The holders are read when the body runs, not when the task is built, so updateAsset gets
        // whatever they hold at that moment. A holder with a value of another type fails the cast
        // with a ClassCastException.
        TokenAsset tokenAsset = (TokenAsset) this.assetState.getValue();
        String str = (String) this.titleState.getValue();
        String str2 = (String) this.subtitleState.getValue();
        this.owner.updateAsset(tokenAsset, str, str2);
        return a5.p_2.a;
    }
}
