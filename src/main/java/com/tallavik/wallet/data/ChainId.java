package com.tallavik.wallet.data;

import app.enums.EntryList;
import app.errors.UnmatchedBranchException;
import app.support.EnumSupport;

public enum ChainId {
    ETHEREUM("Ethereum", "ETH"),
    BSC("BNB Smart Chain", "BNB"),
    POLYGON("Polygon", "POL"),
    /**
     * Several chains share the symbol ETH, so the symbol cannot tell chains apart;
     * getNativeAssetId values differ.
     */
    ARBITRUM("Arbitrum", "ETH"),
    OPTIMISM("Optimism", "ETH"),
    BASE("Base", "ETH"),
    AVALANCHE("Avalanche", "AVAX"),
    BITCOIN("Bitcoin", "BTC"),
    TRON("TRON", "TRX"),
    MARKET("TallaVik", "TAC");

    /**
     * Entries are built once from values() in declaration order; reordering constants changes both
     * this list and the ordinals.
     */
    private static final EntryList $ENTRIES = EnumSupport.entriesOf(values());
    private final String label;
    private final String symbol;

    ChainId(String label, String symbol) {
        this.label = label;
        this.symbol = symbol;
    }

    public static EntryList getEntries() {
        return $ENTRIES;
    }

    /**
     * These are the EIP-155 chain ids of the EVM networks. BITCOIN, TRON and MARKET have none and
     * return null.
     */
    public final Long getEvmId() {
        switch (this) {
            case ETHEREUM: return 1L;
            case BSC: return 56L;
            case POLYGON: return 137L;
            case ARBITRUM: return 42161L;
            case OPTIMISM: return 10L;
            case BASE: return 8453L;
            case AVALANCHE: return 43114L;
            case BITCOIN:
            case TRON:
            case MARKET: return null;
            // Reached only by a constant without a case, so every new constant needs a case here
            // and in getNativeAssetId.
            default: throw new UnmatchedBranchException(0);
        }
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getNativeAssetId() {
        switch (this) {
            case ETHEREUM: return "eth";
            case BSC: return "bnb";
            case POLYGON: return "pol";
            case ARBITRUM: return "eth_arb";
            case OPTIMISM: return "eth_op";
            case BASE: return "eth_base";
            case AVALANCHE: return "avax";
            case BITCOIN: return "btc";
            case TRON: return "trx";
            // MARKET is the only constant without a native asset id.
            case MARKET: return null;
            default: throw new UnmatchedBranchException(0);
        }
    }

    public final boolean getSupportsSwap() {
        // Swap support follows from having an EVM id, so a new constant given an id gains swap
        // support.
        return getEvmId() != null;
    }

    public final String getSymbol() {
        return this.symbol;
    }

    public final boolean isEvm() {
        // Repeats the null cases of getEvmId; keep the two in step when constants change.
        return (this == TRON || this == MARKET || this == BITCOIN) ? false : true;
    }
}
