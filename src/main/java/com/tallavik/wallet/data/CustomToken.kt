package com.tallavik.wallet.data

/**
 * A user-added token/coin/asset that attaches to one of the wallet's chains.
 */
data class CustomToken(
    val id: String,
    val networkId: String,      // id of the network this token sits on
    val chain: String,          // ChainId name to map to
    val contract: String,       // token contract address
    val symbol: String,
    val name: String,
    val decimals: Int,
    val priceKey: String? = null,
    val userAdded: Boolean = true
) {
    /** Convert to the generic [TokenAsset]; null when [chain] is not a known [ChainId]. */
    fun toTokenAsset(): TokenAsset? {
        // ChainId.valueOf throws on an unknown name, and runCatching turns that into null, so the
        // token is skipped instead of crashing.
        val chainId = runCatching { ChainId.valueOf(chain) }.getOrNull() ?: return null
        // Price lookup falls back to the symbol when no priceKey is given.
        return TokenAsset(
            id = id,
            chain = chainId,
            symbol = symbol,
            name = name,
            decimals = decimals,
            contract = contract,
            priceKey = priceKey ?: symbol,
            iconUrl = "",
            defaultVisible = false
        )
    }
}
