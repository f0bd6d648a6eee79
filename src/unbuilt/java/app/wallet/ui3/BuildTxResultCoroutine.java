/*
 * Coroutine body that turns a TokenActivity plus sender, recipient, fiat text and asset into a
 * TxResult and passes it, with the context, to DialogsKt.showTxResult. create copies every
 * captured field into a new instance for the given continuation. invoke runs create and then
 * invokeSuspend with Unit. invokeSuspend has no suspension point and returns whatever showTxResult
 * returns.
 */
package app.wallet.ui3;

import android.content.Context;

import com.tallavik.wallet.data.TokenActivity;
import com.tallavik.wallet.data.TokenAsset;
import com.tallavik.wallet.data.TxConfirmStatus;
import com.tallavik.wallet.data.TxResult;

import dialogs.DialogsKt;

public final class BuildTxResultCoroutine extends g5.j implements n5.e_2 {
    public final TokenActivity $activity;
    public final String $sender;
    public final String $recipient;
    public final String $fiatText;
    public final TokenAsset $asset;
    public final Context $context;
    public final boolean $confirmed;

    /**
     * Arguments map in order to activity, sender, recipient, fiat text, asset, context and
     * confirmed flag.
     */
    public BuildTxResultCoroutine(TokenActivity tokenActivity, String str, String str2, String str3, TokenAsset tokenAsset, Context context, boolean z, e5.d_2 continuation) {
        super(2, continuation);
        this.$activity = tokenActivity;
        this.$sender = str;
        this.$recipient = str2;
        this.$fiatText = str3;
        this.$asset = tokenAsset;
        this.$context = context;
        this.$confirmed = z;
    }

    @Override
    public final e5.d_2 create(Object obj, e5.d_2 continuation) {
        return new BuildTxResultCoroutine(this.$activity, this.$sender, this.$recipient, this.$fiatText, this.$asset, this.$context, this.$confirmed, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BuildTxResultCoroutine) create((w5.w_2) obj, (e5.d_2) obj2)).invokeSuspend(a5.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        f5.a_2 coroutineSingletons = f5.a_2.COROUTINE_SUSPENDED;
        // p5.a_2.W is applied to the incoming result before any field is read.
        p5.a_2.W(obj);
        TokenActivity tokenActivity = this.$activity;
        String hash = tokenActivity.getHash();
        String explorerUrl = tokenActivity.getExplorerUrl();
        String amountFormatted = tokenActivity.getAmountFormatted();
        String symbol = tokenActivity.getSymbol();
        String counterparty = tokenActivity.getCounterparty();
        String str = this.$fiatText;
        // d stays null when $fiatText is null, so the TxResult then carries a null fiat amount.
        Double d = null;
        if (str != null) {
            // Strips the "≈ " prefix, " USDT" suffix and thousands separators before parsing.
            d = v5.n_2.h0(v5.o_2.o0(v5.h_2.L0(v5.h_2.K0(str, "≈ "), " USDT"), ",", ""));
        }
        TokenAsset tokenAsset = this.$asset;
        // A null asset gives a null chain. Hash, explorer URL, amount, symbol and counterparty
        // come straight from the activity.
        TxResult txResult = new TxResult(hash, explorerUrl, amountFormatted, symbol, counterparty, this.$sender, this.$recipient, d, tokenAsset != null ? tokenAsset.getChain() : null);
        // The status passed is always CONFIRMED, whatever $confirmed holds. $confirmed travels
        // separately as the last showTxResult argument.
        TxConfirmStatus txConfirmStatus = TxConfirmStatus.CONFIRMED;
        boolean z = this.$confirmed;
        return DialogsKt.showTxResult(this.$context, txResult, txConfirmStatus, z);
    }
}
