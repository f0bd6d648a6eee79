package com.tallavik.wallet.data

/** A network the user can hold/view/track. Sendable only when walletSupport == "full" and chain is set. */
data class NetworkDef(
    val id: String,                 // stable key, e.g. "polygon"
    val chain: ChainId?,            // null for networks without a ChainId (Solana, TON, XRP, Litecoin)
    val displayName: String,
    val symbol: String,
    val chainType: String,          // utxo | evm | tron | solana | ton | xrp
    val evmChainId: Long?,          // eip155 id, null for non-EVM
    val networkStandard: String,
    val nativeDecimals: Int,
    val rpcUrls: List<String>,
    val explorerTxTemplate: String, // "{hash}" placeholder
    val supportsTokens: Boolean,
    val supportsSwap: Boolean,
    val walletSupport: String,      // "full" | "planned"
    val isOfficial: Boolean = true,
    val isCustom: Boolean = false,
)
