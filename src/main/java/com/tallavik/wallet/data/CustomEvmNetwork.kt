package com.tallavik.wallet.data

/**
 * A user-added EVM-compatible network, reached through its JSON-RPC endpoint.
 */
data class CustomEvmNetwork(
    val id: String,            // internal key
    val name: String,          // display name
    val rpcUrl: String,        // JSON-RPC endpoint
    val chainId: Long,         // EVM chain id
    val symbol: String,        // native symbol
    val decimals: Int = 18,
    val explorerUrl: String? = null,
    val isTestnet: Boolean = false
)
