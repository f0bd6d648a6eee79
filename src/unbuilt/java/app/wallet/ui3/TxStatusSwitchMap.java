/*
 * Holds an array indexed by TxConfirmStatus ordinal that maps PENDING, CONFIRMED and FAILED to 1,
 * 2 and 3. Any other constant maps to 0.
 */
package app.wallet.ui3;

import com.tallavik.wallet.data.TxConfirmStatus;

public abstract class TxStatusSwitchMap {
    public static final int[] $SwitchMap$com$tallavik$wallet$data$TxConfirmStatus;

    static {
        int[] map = new int[TxConfirmStatus.values().length];
        // Each write sits in its own try, so a missing constant leaves only its own entry at 0.
        try {
            map[TxConfirmStatus.PENDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[TxConfirmStatus.CONFIRMED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[TxConfirmStatus.FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$tallavik$wallet$data$TxConfirmStatus = map;
    }
}
