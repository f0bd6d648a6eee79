/*
 * Builds two ordinal-indexed tables once at class load. TxDirection IN, OUT and SELF map to 1, 2
 * and 3, and ten ChainId constants map to 1 through 10 in an order starting with ETHEREUM.
 */
package app.wallet.ui3;

import com.tallavik.wallet.data.ChainId;
import com.tallavik.wallet.data.TxDirection;

/**
 * Switch lookup tables for {@link TxDirection} and {@link ChainId} ordinals.
 */
public abstract class TxDirectionSwitchMap {
    public static final int[] $SwitchMap$com$tallavik$wallet$data$TxDirection;
    public static final int[] $SwitchMap$com$tallavik$wallet$data$ChainId;

    static {
        // Any direction or chain not listed keeps 0. Each store has its own try, so a
        // NoSuchFieldError for a constant missing from the loaded enum skips only that entry.
        int[] directions = new int[TxDirection.values().length];
        try {
            directions[TxDirection.IN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            directions[TxDirection.OUT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            directions[TxDirection.SELF.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$tallavik$wallet$data$TxDirection = directions;
        // This chain numbering differs from ChainIdSwitchMapAll, where TRON is 1 and ETHEREUM is
        // 3. Here ETHEREUM is 1 and TRON is 9, so case numbers from one table do not carry over to
        // the other.
        int[] chains = new int[ChainId.values().length];
        try {
            chains[ChainId.ETHEREUM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            chains[ChainId.BSC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            chains[ChainId.POLYGON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            chains[ChainId.ARBITRUM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            chains[ChainId.OPTIMISM.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            chains[ChainId.BASE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            chains[ChainId.AVALANCHE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            chains[ChainId.BITCOIN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            chains[ChainId.TRON.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            chains[ChainId.MARKET.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$tallavik$wallet$data$ChainId = chains;
    }
}
