/*
 * Maps only the BSC, POLYGON and AVALANCHE ordinals, to 1, 2 and 3. Every other ChainId, ETHEREUM
 * for example, reads 0 from the table.
 */
package app.wallet.ui3;

import com.tallavik.wallet.data.ChainId;

/**
 * Switch lookup table for a subset of {@link ChainId} values.
 */
public abstract class ChainIdSwitchMapSubset {
    public static final int[] $SwitchMap$com$tallavik$wallet$data$ChainId;

    static {
        int[] table = new int[ChainId.values().length];
        try {
            table[ChainId.BSC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            table[ChainId.POLYGON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            table[ChainId.AVALANCHE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$tallavik$wallet$data$ChainId = table;
    }
}
