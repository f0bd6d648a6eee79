/*
 * Builds a table indexed by ChainId ordinal once at class load, giving each of the ten listed
 * chains a case number from 1 (TRON) to 10 (MARKET).
 */
package app.wallet.ui3;

import com.tallavik.wallet.data.ChainId;

/**
 * Switch lookup table from {@link ChainId} ordinals to case numbers.
 */
public abstract class ChainIdSwitchMapAll {
    public static final int[] $SwitchMap$com$tallavik$wallet$data$ChainId;

    static {
        // Sizing by values().length lets every ordinal index the table safely. Any constant not
        // listed below keeps the default 0.
        int[] table = new int[ChainId.values().length];
        // Each store has its own try, so a NoSuchFieldError for a constant absent from the loaded
        // ChainId skips only that entry while the rest are still filled.
        try {
            table[ChainId.TRON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            table[ChainId.BITCOIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            table[ChainId.ETHEREUM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            table[ChainId.BSC.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            table[ChainId.POLYGON.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            table[ChainId.ARBITRUM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            table[ChainId.OPTIMISM.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            table[ChainId.BASE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            table[ChainId.AVALANCHE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            table[ChainId.MARKET.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$tallavik$wallet$data$ChainId = table;
    }
}
