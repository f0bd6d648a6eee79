package com.tallavik.wallet.data;

import kotlin.enums.EnumEntries;
import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntriesKt;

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
    SOLANA("Solana", "SOL"),
    TON("TON", "TON"),
    XRP("XRP", "XRP"),
    LITECOIN("Litecoin", "LTC"),
    /** A user-added EVM network; its EIP-155 id is per network, not per constant. */
    CUSTOM_EVM("Custom EVM", "ETH"),
    MARKET("TallaVik", "TAC");

    /**
     * Entries are built once from values() in declaration order; reordering constants changes both
     * this list and the ordinals.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;
    private final String symbol;

    ChainId(String label, String symbol) {
        this.label = label;
        this.symbol = symbol;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * These are the EIP-155 chain ids of the EVM networks. The other chains, CUSTOM_EVM and MARKET
     * have none and return null.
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
            case SOLANA:
            case TON:
            case XRP:
            case LITECOIN:
            case CUSTOM_EVM:
            case MARKET: return null;
            // Reached only by a constant without a case, so every new constant needs a case here
            // and in getNativeAssetId.
            default: throw new NoWhenBranchMatchedException();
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
            case SOLANA: return "sol";
            case TON: return "ton";
            case XRP: return "xrp";
            case LITECOIN: return "ltc";
            // CUSTOM_EVM (native asset per network) and MARKET have no native asset id.
            case CUSTOM_EVM:
            case MARKET: return null;
            default: throw new NoWhenBranchMatchedException();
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
        // Repeats the null cases of getEvmId, except CUSTOM_EVM; keep the two in step when constants
        // change.
        return (this == TRON || this == MARKET || this == BITCOIN || this == SOLANA || this == TON
            || this == XRP || this == LITECOIN) ? false : true;
    }
}
