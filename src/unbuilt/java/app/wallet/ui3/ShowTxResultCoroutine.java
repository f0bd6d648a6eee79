/*
 * Coroutine body that shows a transaction result dialog. create copies the context, TxResult,
 * status and confirmed flag into a new instance for the continuation. invoke runs create and then
 * invokeSuspend with Unit, and invokeSuspend returns DialogsKt.showTxResult's value directly.
 */
package app.wallet.ui3;

import android.content.Context;

import com.tallavik.wallet.data.TxConfirmStatus;
import com.tallavik.wallet.data.TxResult;

import dialogs.DialogsKt;

public final class ShowTxResultCoroutine extends g5.j implements n5.e_2 {
    public final Context $context;
    public final TxResult $result;
    public final TxConfirmStatus $status;
    public final boolean $confirmed;

    public ShowTxResultCoroutine(Context context, TxResult txResult, TxConfirmStatus txConfirmStatus, boolean z, e5.d_2 continuation) {
        super(2, continuation);
        this.$context = context;
        this.$result = txResult;
        this.$status = txConfirmStatus;
        this.$confirmed = z;
    }

    @Override
    public final e5.d_2 create(Object obj, e5.d_2 continuation) {
        return new ShowTxResultCoroutine(this.$context, this.$result, this.$status, this.$confirmed, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowTxResultCoroutine) create((w5.w_2) obj, (e5.d_2) obj2)).invokeSuspend(a5.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        f5.a_2 coroutineSingletons = f5.a_2.COROUTINE_SUSPENDED;
        // W is applied to the incoming result first, and the body has no suspension point. Unlike
        // BuildTxResultCoroutine, the status here comes from the caller and is not fixed to
        // CONFIRMED.
        p5.a_2.W(obj);
        return DialogsKt.showTxResult(this.$context, this.$result, this.$status, this.$confirmed);
    }
}
