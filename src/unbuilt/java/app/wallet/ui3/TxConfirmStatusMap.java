package app.wallet.ui3;

import com.tallavik.wallet.data.TxConfirmStatus;

public abstract class TxConfirmStatusMap {
    // Maps each status ordinal to its switch case label (0 when not listed)
    public static final int[] $SwitchMap$com$tallavik$wallet$data$TxConfirmStatus;

    static {
        int[] caseLabels = new int[TxConfirmStatus.values().length];
        // A missing enum constant raises NoSuchFieldError, which is caught so that its entry stays
        // 0 and loading continues.
        try {
            caseLabels[TxConfirmStatus.CONFIRMED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            caseLabels[TxConfirmStatus.FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$tallavik$wallet$data$TxConfirmStatus = caseLabels;
    }
}
