/*
 * Maps each TxDirection constant's ordinal to a switch case number: IN to 1, OUT to 2, SELF to 3,
 * and any other constant to the default 0.
 */
package app.wallet.ui3;

import com.tallavik.wallet.data.TxDirection;

// Ordinal lookup table for switching over TxDirection.
public abstract class TxDirectionMapping {
    public static final int[] $SwitchMap$com$tallavik$wallet$data$TxDirection;

    static {
        int[] iArr = new int[TxDirection.values().length];
        try {
            // Each assignment sits in its own try, so a missing constant leaves only its own slot
            // at 0.
            iArr[TxDirection.IN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[TxDirection.OUT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[TxDirection.SELF.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$tallavik$wallet$data$TxDirection = iArr;
    }
}
