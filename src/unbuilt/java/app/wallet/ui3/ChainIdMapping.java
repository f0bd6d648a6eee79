/*
 * Maps each ChainId constant's ordinal to a case number for switches: TRON to 1, BITCOIN to 2, and
 * every other constant to the array default of 0.
 */
package app.wallet.ui3;

import com.tallavik.wallet.data.ChainId;

// Ordinal lookup table for switching over ChainId.
public abstract class ChainIdMapping {
    public static final int[] $SwitchMap$com$tallavik$wallet$data$ChainId;

    static {
        int[] iArr = new int[ChainId.values().length];
        try {
            // A NoSuchFieldError is swallowed, so a missing constant leaves its slot at 0.
            iArr[ChainId.TRON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ChainId.BITCOIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$tallavik$wallet$data$ChainId = iArr;
    }
}
