/*
 * Click callback that captures a scope, a context and the details of a token transfer. On each
 * invoke it passes a fresh TokenTransferToast built from them, with a null continuation, to w5.y.s
 * on that scope.
 */
package app.wallet.ui3;

import android.content.Context;

import com.tallavik.wallet.data.TokenActivity;
import com.tallavik.wallet.data.TokenAsset;

public final class LaunchTokenCoroutine implements n5.a_2 {
    public final B5.c_2 $scope;
    public final Context $context;
    public final String $title;
    public final String $amount;
    public final TokenActivity $activity;
    public final String $sender;
    public final String $recipient;
    public final String $fiatText;
    public final TokenAsset $asset;
    public final boolean $confirmed;

    /**
     * Arguments map in order to scope, context, title, amount, activity, sender, recipient, fiat
     * text, asset and confirmed flag. The TokenTransferToast receives them in the same order.
     */
    public LaunchTokenCoroutine(B5.c_2 scope, Context context, String str, String str2, TokenActivity tokenActivity, String str3, String str4, String str5, TokenAsset tokenAsset, boolean z) {
        this.$scope = scope;
        this.$context = context;
        this.$title = str;
        this.$amount = str2;
        this.$activity = tokenActivity;
        this.$sender = str3;
        this.$recipient = str4;
        this.$fiatText = str5;
        this.$asset = tokenAsset;
        this.$confirmed = z;
    }

    @Override
    public final Object invoke() {
        // A new TokenTransferToast is created on every invoke, so repeated clicks each pass their
        // own instance. Unit is returned right after the call.
        w5.y.s(this.$scope, null, null, new TokenTransferToast(this.$context, this.$title, this.$amount, this.$activity, this.$sender, this.$recipient, this.$fiatText, this.$asset, this.$confirmed, null), 3);
        return a5.p_2.a;
    }
}
