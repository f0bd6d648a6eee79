/*
 * Maps each ChainId to block-explorer links for addresses and transactions, and to a Blockscout v2
 * API base. The functions keep no state and insert the given value into the URL as it is, without
 * encoding. Chains without a known explorer yield an empty string for links and null for the API,
 * which callers must handle.
 */
package com.tallavik.wallet.data

object ChainExplorers {
    /**
     * The when is exhaustive, so a new ChainId needs a branch here and in txUrl. MARKET and
     * CUSTOM_EVM have no explorer here and return an empty string.
     */
    fun addressUrl(chain: ChainId, address: String): String = when (chain) {
        ChainId.ETHEREUM -> "https://etherscan.io/address/$address"
        ChainId.BSC -> "https://bscscan.com/address/$address"
        ChainId.POLYGON -> "https://polygonscan.com/address/$address"
        ChainId.ARBITRUM -> "https://arbiscan.io/address/$address"
        ChainId.OPTIMISM -> "https://optimistic.etherscan.io/address/$address"
        ChainId.BASE -> "https://basescan.org/address/$address"
        ChainId.AVALANCHE -> "https://snowtrace.io/address/$address"
        ChainId.BITCOIN -> "https://mempool.space/address/$address"
        // Tronscan routes after a # fragment, so the address sits in the fragment rather than the
        // path.
        ChainId.TRON -> "https://tronscan.org/#/address/$address"
        // Solana and XRP explorers use an account path rather than an address path.
        ChainId.SOLANA -> "https://solscan.io/account/$address"
        // TON links put the address directly after the host, with no segment.
        ChainId.TON -> "https://tonviewer.com/$address"
        ChainId.XRP -> "https://xrpscan.com/account/$address"
        ChainId.LITECOIN -> "https://litecoinspace.org/address/$address"
        // A custom network's explorer is in its CustomEvmNetwork, not known here.
        ChainId.CUSTOM_EVM, ChainId.MARKET -> ""
    }

    fun txUrl(chain: ChainId, hash: String): String = when (chain) {
        ChainId.ETHEREUM -> "https://etherscan.io/tx/$hash"
        ChainId.BSC -> "https://bscscan.com/tx/$hash"
        ChainId.POLYGON -> "https://polygonscan.com/tx/$hash"
        ChainId.ARBITRUM -> "https://arbiscan.io/tx/$hash"
        ChainId.OPTIMISM -> "https://optimistic.etherscan.io/tx/$hash"
        ChainId.BASE -> "https://basescan.org/tx/$hash"
        ChainId.AVALANCHE -> "https://snowtrace.io/tx/$hash"
        ChainId.BITCOIN -> "https://mempool.space/tx/$hash"
        // Tron and TON use transaction rather than tx as the path segment.
        ChainId.TRON -> "https://tronscan.org/#/transaction/$hash"
        ChainId.SOLANA -> "https://solscan.io/tx/$hash"
        ChainId.TON -> "https://tonviewer.com/transaction/$hash"
        ChainId.XRP -> "https://xrpscan.com/tx/$hash"
        ChainId.LITECOIN -> "https://litecoinspace.org/tx/$hash"
        ChainId.CUSTOM_EVM, ChainId.MARKET -> ""
    }

    /**
     * The non-EVM chains, CUSTOM_EVM and MARKET have no Blockscout v2 endpoint here and return null.
     */
    fun blockscoutApi(chain: ChainId): String? = when (chain) {
        ChainId.ETHEREUM -> "https://eth.blockscout.com/api/v2"
        ChainId.BSC -> "https://bsc.blockscout.com/api/v2"
        ChainId.POLYGON -> "https://polygon.blockscout.com/api/v2"
        ChainId.ARBITRUM -> "https://arbitrum.blockscout.com/api/v2"
        ChainId.OPTIMISM -> "https://optimism.blockscout.com/api/v2"
        ChainId.BASE -> "https://base.blockscout.com/api/v2"
        ChainId.AVALANCHE -> "https://avalanche.blockscout.com/api/v2"
        // Returning null rather than an empty string lets callers test for support with a null
        // check.
        ChainId.BITCOIN, ChainId.TRON, ChainId.SOLANA, ChainId.TON, ChainId.XRP, ChainId.LITECOIN,
        ChainId.CUSTOM_EVM, ChainId.MARKET -> null
    }
}
