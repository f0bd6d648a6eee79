/*
 * Keeps an in-memory token catalog built from three lists: a fixed built-in list, market entries
 * made from base symbols, and user custom tokens. It also picks the wallet address that applies to
 * a token's chain. Each merge call replaces one list wholesale and then rebuilds the id index, so
 * byId reflects only the latest merge of each kind. Readers use byId, getAll and
 * defaultVisibleIds, while the merge methods are the only writers.
 */
package com.tallavik.wallet.data

object TokenCatalog {

    private const val ICON = "https://assets.coincap.io/assets/icons/%s@2x.png"

    /** Built-in on-chain tokens. EVM chains share one wallet address. */
    private val core = listOf(
        TokenAsset("btc", ChainId.BITCOIN, "BTC", "Bitcoin", 8, null, "BTC", ICON.format("btc"), true),
        TokenAsset("eth", ChainId.ETHEREUM, "ETH", "Ethereum", 18, null, "ETH", ICON.format("eth"), true),
        TokenAsset("bnb", ChainId.BSC, "BNB", "BNB", 18, null, "BNB", ICON.format("bnb"), true),
        TokenAsset("pol", ChainId.POLYGON, "POL", "Polygon", 18, null, "MATIC", ICON.format("matic"), true),
        TokenAsset("eth_arb", ChainId.ARBITRUM, "ETH", "Ethereum (Arbitrum)", 18, null, "ETH", ICON.format("eth"), true),
        TokenAsset("eth_op", ChainId.OPTIMISM, "ETH", "Ethereum (Optimism)", 18, null, "ETH", ICON.format("eth"), true),
        TokenAsset("eth_base", ChainId.BASE, "ETH", "Ethereum (Base)", 18, null, "ETH", ICON.format("eth"), true),
        TokenAsset("avax", ChainId.AVALANCHE, "AVAX", "Avalanche", 18, null, "AVAX", ICON.format("avax"), true),
        TokenAsset("trx", ChainId.TRON, "TRX", "TRON", 6, null, "TRX", ICON.format("trx"), true),
        // Ethereum USDT
        TokenAsset("usdt_eth", ChainId.ETHEREUM, "USDT", "Tether USD", 6, "0xdAC17F958D2ee523a2206206994597C13D831ec7", "USDT", ICON.format("usdt"), true),
        // BSC USDT
        TokenAsset("usdt_bsc", ChainId.BSC, "USDT", "Tether USD", 18, "0x55d398326f99059fF775485246999027B3197955", "USDT", ICON.format("usdt"), true),
        // Polygon USDT
        TokenAsset("usdt_polygon", ChainId.POLYGON, "USDT", "Tether USD", 6, "0xc2132D05D31c914a87C6611C10748AEb04B58e8F", "USDT", ICON.format("usdt"), true),
        // Arbitrum USDT
        TokenAsset("usdt_arb", ChainId.ARBITRUM, "USDT", "Tether USD", 6, "0xFd086bC7CD5C481DCC9C85ebE478A1C0b69FCbb9", "USDT", ICON.format("usdt"), true),
        // TRON USDT (TRC20 contract)
        TokenAsset("usdt_tron", ChainId.TRON, "USDT", "Tether USD", 6, "TR7NHqjeKQxGTCi8q8ZY4pL8otSzgjLj6t", "USDT", ICON.format("usdt"), true),
        // Ethereum USDC
        TokenAsset("usdc_eth", ChainId.ETHEREUM, "USDC", "USD Coin", 6, "0xA0b86991c6218b36c1d19D4a2e9Eb0cE3606eB48", "USDC", ICON.format("usdc"), true),
        TokenAsset("usdc_polygon", ChainId.POLYGON, "USDC", "USD Coin", 6, "0x3c499c542cEF5E3811e1192ce70d8cC03d5c3359", "USDC", ICON.format("usdc"), false),
        TokenAsset("usdc_arb", ChainId.ARBITRUM, "USDC", "USD Coin", 6, "0xaf88d065e77c8cC2239327C5EDb3A432268e5831", "USDC", ICON.format("usdc"), false),
        TokenAsset("usdc_op", ChainId.OPTIMISM, "USDC", "USD Coin", 6, "0x0b2C639c533813f4Aa9D7837CAf62653d097Ff85", "USDC", ICON.format("usdc"), false),
        TokenAsset("usdc_base", ChainId.BASE, "USDC", "USD Coin", 6, "0x833589fCD6eDb6E08f4c7C32D4f71b54bdA02913", "USDC", ICON.format("usdc"), true),
        TokenAsset("usdc_avax", ChainId.AVALANCHE, "USDC", "USD Coin", 6, "0xB97EF9Ef8734C71904D8002F8b6Bc66Dd9c48a6E", "USDC", ICON.format("usdc"), false),
        TokenAsset("dai_eth", ChainId.ETHEREUM, "DAI", "Dai Stablecoin", 18, "0x6B175474E89094C44Da98b954EedeAC495271d0F", "DAI", ICON.format("dai"), false),
        TokenAsset("link_eth", ChainId.ETHEREUM, "LINK", "Chainlink", 18, "0x514910771AF9Ca656af840dff83E8264EcF986CA", "LINK", ICON.format("link"), false),
        TokenAsset("uni_eth", ChainId.ETHEREUM, "UNI", "Uniswap", 18, "0x1f9840a85d5aF5bf1D1762F925BDADdC4201F984", "UNI", ICON.format("uni"), false),
        // BSC USDC
        TokenAsset("usdc_bsc", ChainId.BSC, "USDC", "USD Coin", 18, "0x8AC76a51cc950d9822D68b83fE1Ad97B32Cd580d", "USDC", ICON.format("usdc"), false),
        TokenAsset("cake_bsc", ChainId.BSC, "CAKE", "PancakeSwap", 18, "0x0E09FaBB73Bd3Ade0a17ECC321fD13a19e81cE82", "CAKE", ICON.format("cake"), false),
        // TRON USDC (TRC20 contract)
        TokenAsset("usdc_tron", ChainId.TRON, "USDC", "USD Coin", 6, "TEkxiTehnzSmSe2XqrBj4w32RUN966rdz8", "USDC", ICON.format("usdc"), false),
    )

    @Volatile private var remoteMarket: List<TokenAsset> = emptyList()
    @Volatile private var userCustom: List<TokenAsset> = emptyList()

    /**
     * Seeded with the built-in tokens only, so byId resolves them before any merge has run.
     */
    @Volatile private var byIdMap: Map<String, TokenAsset> = core.associateBy { it.id }

    /**
     * Every list change must call this, or byId keeps returning entries from the previous lists.
     */
    private fun rebuildIndex() {
        byIdMap = getAll().associateBy { it.id }
    }

    /**
     * Returns null for an id not in the last rebuilt index.
     */
    fun byId(id: String): TokenAsset? = byIdMap[id]

    /**
     * Only built-in tokens are considered, because market entries are created with defaultVisible
     * false and custom tokens are not looked at here.
     */
    fun defaultVisibleIds(): Set<String> = core.filter { it.defaultVisible }.map { it.id }.toSet()

    /**
     * associateBy keeps the last value for a repeated id, so in the index a built-in token
     * overrides a custom one, and a custom one overrides a market one.
     */
    fun getAll(): List<TokenAsset> = remoteMarket + (userCustom + core)

    fun marketCount(): Int = remoteMarket.size

    fun mergeBinanceBases(bases: List<String>) {
        // Upper-casing both sides makes the price-key match case-insensitive.
        val corePriceKeys = core.map { it.priceKey.uppercase() }.toSet()
        // Bases are trimmed, upper-cased, stripped of blanks, built-in price keys and USDT, then
        // de-duplicated. For example, [" matic ", "sol", "SOL", ""] drops MATIC (pol's price key)
        // and the blank, keeps SOL once, and gives the id "mkt_sol". An empty list clears every
        // market entry.
        remoteMarket = bases
            .map { it.trim().uppercase() }
            .filter { it.isNotEmpty() && it !in corePriceKeys && it != "USDT" }
            .distinct()
            .map { base ->
                val slug = base.lowercase()
                // Market entries have no contract, a fixed 8 decimals and the MARKET chain, so
                // walletAddress returns null for them.
                TokenAsset(
                    id = "mkt_$slug",
                    chain = ChainId.MARKET,
                    symbol = base,
                    name = base,
                    decimals = 8,
                    contract = null,
                    priceKey = base,
                    iconUrl = ICON.format(slug),
                    defaultVisible = false,
                )
            }
        rebuildIndex()
    }

    fun mergeCustomTokens(tokens: List<CustomToken>) {
        // Any custom token whose conversion yields null is skipped, and an empty list removes all
        // custom tokens.
        userCustom = tokens.mapNotNull { it.toTokenAsset() }
        rebuildIndex()
    }

    /**
     * bitcoinAddress defaults to null, so callers that leave it out get null for Bitcoin tokens.
     */
    fun walletAddress(
        token: TokenAsset,
        evmAddress: String?,
        tronAddress: String?,
        bitcoinAddress: String? = null,
    ): String? = when (token.chain) {
        ChainId.MARKET -> null
        ChainId.BITCOIN -> bitcoinAddress
        ChainId.TRON -> tronAddress
        // No address of these chains is passed in.
        ChainId.SOLANA, ChainId.TON, ChainId.XRP, ChainId.LITECOIN -> null
        // Every EVM chain, including CUSTOM_EVM, resolves to the one shared evmAddress.
        ChainId.ETHEREUM,
        ChainId.BSC,
        ChainId.POLYGON,
        ChainId.ARBITRUM,
        ChainId.OPTIMISM,
        ChainId.BASE,
        ChainId.AVALANCHE,
        ChainId.CUSTOM_EVM -> evmAddress
    }
}
