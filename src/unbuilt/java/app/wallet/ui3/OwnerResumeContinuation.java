/*
 * Continuation object for WalletViewModel.reload. On resumption it stores the result, sets the
 * sign bit of label, and re-enters reload with the stored view model and itself.
 */
package app.wallet.ui3;

public final class OwnerResumeContinuation extends g5.c_2 {
    public final WalletViewModel cache;
    public WalletViewModel owner;
    public Object result;
    public int label;

    public OwnerResumeContinuation(WalletViewModel walletViewModel, g5.c_2 completion) {
        super(completion);
        this.cache = walletViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The view model comes from the final cache field set in the constructor, not from owner.
        return WalletViewModel.reload(this.cache, this);
    }
}
