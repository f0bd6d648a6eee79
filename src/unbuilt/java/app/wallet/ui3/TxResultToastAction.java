/*
 * Click callback that puts a transaction's hash on the clipboard, wrapped in t1.f_2 and passed to
 * b. It then shows the message as a toast.
 */
package app.wallet.ui3;

import android.content.Context;
import android.widget.Toast;

import com.tallavik.wallet.data.TxResult;

public final class TxResultToastAction implements n5.a_2 {
    // Selects which of the lambda bodies runs.
    public final int kind;
    public final l1.l0_2 clipboard;
    public final TxResult result;
    public final Context context;
    public final String message;

    /**
     * kind only selects a branch. Any value other than 0 takes the default branch.
     */
    public TxResultToastAction(l1.l0_2 clipboard, TxResult txResult, Context context, String str, int i) {
        this.kind = i;
        this.clipboard = clipboard;
        this.result = txResult;
        this.context = context;
        this.message = str;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    t1.f_2 text = new t1.f_2(6, this.result.getHash(), null);
                    ((l1.g_2) this.clipboard).b(text);
                    // Duration 0 is Toast.LENGTH_SHORT. The toast follows the clipboard call, so
                    // it is shown only if that call returns normally.
                    Toast.makeText(this.context, this.message, 0).show();
                    return a5.p_2.a;
                }
            default:
                {
                    t1.f_2 text = new t1.f_2(6, this.result.getHash(), null);
                    ((l1.g_2) this.clipboard).b(text);
                    Toast.makeText(this.context, this.message, 0).show();
                    return a5.p_2.a;
                }
        }
    }
}
