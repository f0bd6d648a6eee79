/*
 * Keeps a fixed, in-memory list of official network definitions and answers three kinds of query
 * over it: lookup by chain enum, lookup by string id, and the subset the wallet can send on. Every
 * query scans the same immutable list in declaration order and returns the first match or a
 * filtered copy, so no call order or setup is needed.
 */
package com.tallavik.wallet.data

object NetworkRegistry {

    /**
     * Arguments are positional in NetworkDef's constructor order, so isOfficial and isCustom keep
     * their defaults. Bitcoin and Litecoin carry empty rpcUrls, and the four entries with a null
     * chain are all "planned".
     */
    val official: List<NetworkDef> = listOf(
        NetworkDef("bitcoin", ChainId.BITCOIN, "Bitcoin", "BTC", "utxo", null, "native", 8,
            emptyList(), "https://mempool.space/tx/{hash}", false, false, "full"),
        NetworkDef("ethereum", ChainId.ETHEREUM, "Ethereum", "ETH", "evm", 1, "ERC-20", 18,
            listOf("https://ethereum.publicnode.com"), "https://etherscan.io/tx/{hash}", true, true, "full"),
        NetworkDef("tron", ChainId.TRON, "TRON", "TRX", "tron", null, "TRC-20", 6,
            listOf("https://api.trongrid.io"), "https://tronscan.org/#/transaction/{hash}", true, false, "full"),
        NetworkDef("bsc", ChainId.BSC, "BNB Smart Chain", "BNB", "evm", 56, "BEP-20", 18,
            listOf("https://bsc-dataseed.binance.org"), "https://bscscan.com/tx/{hash}", true, true, "full"),
        NetworkDef("solana", null, "Solana", "SOL", "solana", null, "SPL", 9,
            listOf("https://api.mainnet-beta.solana.com"), "https://solscan.io/tx/{hash}", true, false, "planned"),
        NetworkDef("polygon", ChainId.POLYGON, "Polygon PoS", "POL", "evm", 137, "Polygon", 18,
            listOf("https://polygon-bor.publicnode.com"), "https://polygonscan.com/tx/{hash}", true, true, "full"),
        NetworkDef("arbitrum", ChainId.ARBITRUM, "Arbitrum One", "ETH", "evm", 42161, "Arbitrum", 18,
            listOf("https://arbitrum-one.publicnode.com"), "https://arbiscan.io/tx/{hash}", true, true, "full"),
        NetworkDef("optimism", ChainId.OPTIMISM, "OP Mainnet", "ETH", "evm", 10, "OP Mainnet", 18,
            listOf("https://optimism.publicnode.com"), "https://optimistic.etherscan.io/tx/{hash}", true, true, "full"),
        NetworkDef("base", ChainId.BASE, "Base", "ETH", "evm", 8453, "Base", 18,
            listOf("https://base.publicnode.com"), "https://basescan.org/tx/{hash}", true, true, "full"),
        NetworkDef("ton", null, "TON", "TON", "ton", null, "TON", 9,
            listOf("https://toncenter.com/api/v2"), "https://tonviewer.com/transaction/{hash}", true, false, "planned"),
        NetworkDef("xrp", null, "XRP Ledger", "XRP", "xrp", null, "XRP", 6,
            listOf("https://xrplcluster.com"), "https://xrpscan.com/tx/{hash}", false, false, "planned"),
        NetworkDef("litecoin", null, "Litecoin", "LTC", "utxo", null, "native", 8,
            emptyList(), "https://litecoinspace.org/tx/{hash}", false, false, "planned"),
        NetworkDef("avalanche", ChainId.AVALANCHE, "Avalanche C-Chain", "AVAX", "evm", 43114, "C-Chain", 18,
            listOf("https://api.avax.network/ext/bc/C/rpc"), "https://snowtrace.io/tx/{hash}", true, true, "full"),
    )

    /**
     * Linear scan that returns null when nothing matches. Because the parameter is non-null, the
     * null-chain entries (Solana, TON, XRP, Litecoin) can never be returned here. Each ChainId
     * appears at most once, so the first match is the only one.
     */
    fun byChain(chain: ChainId): NetworkDef? = official.firstOrNull { it.chain == chain }
    /**
     * Uses exact, case-sensitive equality. For example, byId("polygon") returns the Polygon PoS
     * entry, while byId("Polygon") returns null.
     */
    fun byId(id: String): NetworkDef? = official.firstOrNull { it.id == id }

    /** Networks the wallet can send on. */
    fun sendable(): List<NetworkDef> = official.filter { it.walletSupport == "full" && it.chain != null }
}
