/*
 * Builds an int table once, at class initialisation. The table is indexed by ChainId ordinal and
 * gives each of the ten listed chains a fixed number from 1 to 10.
 */
package app.wallet.ui3;

import com.tallavik.wallet.data.ChainId;

public abstract class ChainIdMapping2 {
    public static final int[] $SwitchMap$com$tallavik$wallet$data$ChainId;

    static {
        // Sized from ChainId.values() so that every ordinal has a slot; constants not assigned
        // below read as 0.
        int[] mapping = new int[ChainId.values().length];
        // Each assignment has its own try, so a constant that is absent from ChainId at run time
        // leaves only its own slot at 0 and does not stop class initialisation.
        try {
            mapping[ChainId.ETHEREUM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ChainId.BSC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ChainId.POLYGON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ChainId.ARBITRUM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ChainId.OPTIMISM.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ChainId.BASE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ChainId.AVALANCHE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ChainId.BITCOIN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ChainId.TRON.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ChainId.MARKET.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$tallavik$wallet$data$ChainId = mapping;
    }
}
