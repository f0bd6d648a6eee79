/*
 * Passes the text held by a clipboard-like state holder through AddressInput.normalize and then to
 * the callback. The two kind branches run the same steps, so kind does not change the result, and
 * each call returns a5.p_2.a.
 */
package app.wallet.ui3;

import util.AddressInput;

public final class AddressCopyAction2 implements n5.a_2 {
    public final int kind;
    public final l1.l0_2 stateHolder;
    public final n5.c_2 callback;

    public AddressCopyAction2(l1.l0_2 clipboard, n5.c_2 callback, int kind) {
        this.kind = kind;
        this.stateHolder = clipboard;
        this.callback = callback;
    }

    // Reads the clipboard text and, if it is not blank, hands it on normalized.
    @Override
    public final Object invoke() {
        n5.c_2 callback = this.callback;
        switch (this.kind) {
            case 0: {
                // stateHolder must be an l1.g_2 at run time or this cast throws
                // ClassCastException. A null clip and a null i field both fall back to the empty
                // string, so D0 is never handed null.
                t1.f_2 clip = ((l1.g_2) this.stateHolder).a();
                String str = clip != null ? clip.i : null;
                if (str == null) {
                    str = "";
                }
                if (!v5.h_2.D0(str)) {
                    String normalized = AddressInput.normalize(str);
                    callback.invoke(normalized);
                }
                return a5.p_2.a;
            }
            default: {
                t1.f_2 clip = ((l1.g_2) this.stateHolder).a();
                String str = clip != null ? clip.i : null;
                if (str == null) {
                    str = "";
                }
                if (!v5.h_2.D0(str)) {
                    String normalized = AddressInput.normalize(str);
                    callback.invoke(normalized);
                }
                return a5.p_2.a;
            }
        }
    }
}
