/*
 * Acts as the resumption object for WalletViewModel.process. Each resume stores the incoming
 * result, sets the top bit of labelBits, then calls process again with this object as its last
 * argument and null for the other four.
 */
package app.wallet.ui3;

import java.io.Serializable;

/**
 * Continuation for {@link WalletViewModel#process}.
 */
public final class ContinuationState extends g5.c_2 {
    public String spilledLabel;
    public Object spilledInput;
    public String spilledTitle;
    public String spilledSubtitle;
    public String spilledHint;
    public String spilledError;
    public String spilledMessage;
    public Object spilledValue;
    public Serializable spilledKey;
    public long spilledAmount;
    public Object spilledState;
    public int spilledIndex;
    public int spilledCount;
    public int spilledFlags;
    public Object resultValue;
    public int labelBits;
    public final WalletViewModel owner;

    public ContinuationState(WalletViewModel owner, g5.c_2 q) {
        super(q);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resultValue = result;
        // Integer.MIN_VALUE is 0x80000000, so the OR sets only the sign bit. For example,
        // labelBits 3 becomes 0x80000003.
        this.labelBits |= Integer.MIN_VALUE;
        return WalletViewModel.process(this.owner, null, null, null, null, this);
    }
}
