/*
 * Maps each listed ChainId constant's ordinal to a fixed number from 1 to 10. The table is built
 * once when the class initializes, so a switch can branch on the array entry instead of the raw
 * ordinal.
 */
package app.wallet.ui3;

import com.tallavik.wallet.data.ChainId;

// Ordinal lookup table used by switches over ChainId.
public abstract class ChainIdSwitchMap {
    public static final int[] $SwitchMap$com$tallavik$wallet$data$ChainId;

    static {
        // The array is sized to the constant count at run time. Slots for constants not assigned
        // below stay 0.
        int[] map = new int[ChainId.values().length];
        // Each assignment sits in its own try, so a constant missing at run time
        // (NoSuchFieldError) leaves its slot at 0 and the rest are still filled. For example,
        // BSC's ordinal slot gets 5.
        try {
            map[ChainId.ETHEREUM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ChainId.ARBITRUM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ChainId.OPTIMISM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[ChainId.BASE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[ChainId.BSC.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[ChainId.POLYGON.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[ChainId.AVALANCHE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[ChainId.BITCOIN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[ChainId.TRON.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            map[ChainId.MARKET.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$tallavik$wallet$data$ChainId = map;
    }
}
