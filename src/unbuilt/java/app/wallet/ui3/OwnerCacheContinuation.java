/*
 * Continuation object for WalletViewModel.execute. On resumption it stores the result, tags label,
 * and calls execute again with null arguments and itself, so execute can pick up from its saved
 * state.
 */
package app.wallet.ui3;

import java.util.List;

public final class OwnerCacheContinuation extends g5.c_2 {
    public final WalletViewModel owner;
    public WalletViewModel cache;
    public Object result;
    public int label;

    public OwnerCacheContinuation(WalletViewModel walletViewModel, g5.c_2 completion) {
        super(completion);
        this.owner = walletViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets only the sign bit, so a label of 1 becomes 0x80000001
        // and the low bits stay readable.
        this.label |= Integer.MIN_VALUE;
        List entries = WalletViewModel.entries;
        return this.owner.execute(null, null, null, null, null, this);
    }
}
