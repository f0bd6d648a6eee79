/*
 * Click callback that, on each invoke, passes w5.y.s a new TxResultToast on the captured scope.
 * The toast is built from the captured context, title, subtitle, TxResult, status and confirmed
 * flag.
 */
package app.wallet.ui3;

import android.content.Context;

import com.tallavik.wallet.data.TxConfirmStatus;
import com.tallavik.wallet.data.TxResult;

public final class LaunchTxResultCoroutine implements n5.a_2 {
    public final B5.c_2 $scope;
    public final Context $context;
    public final String $title;
    public final String $subtitle;
    public final TxResult $result;
    public final TxConfirmStatus $status;
    public final boolean $confirmed;

    public LaunchTxResultCoroutine(B5.c_2 scope, Context context, String str, String str2, TxResult txResult, TxConfirmStatus txConfirmStatus, boolean z) {
        this.$scope = scope;
        this.$context = context;
        this.$title = str;
        this.$subtitle = str2;
        this.$result = txResult;
        this.$status = txConfirmStatus;
        this.$confirmed = z;
    }

    @Override
    public final Object invoke() {
        // The continuation is null and the final argument is 3, as in the other launches here.
        // Unit is returned right after the call.
        w5.y.s(this.$scope, null, null, new TxResultToast(this.$context, this.$title, this.$subtitle, this.$result, this.$status, this.$confirmed, null), 3);
        return a5.p_2.a;
    }
}
