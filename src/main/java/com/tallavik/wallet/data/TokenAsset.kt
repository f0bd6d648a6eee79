/*
 * Describes a token on one chain for the token list, with derived checks for whether it can be
 * transferred and which watch family it belongs to.
 */
package com.tallavik.wallet.data

/** A token on a chain, as shown in the token list. */
data class TokenAsset(
    val id: String,
    val chain: ChainId,
    val symbol: String,
    val name: String,
    val decimals: Int,
    val contract: String?,
    val priceKey: String,
    val iconUrl: String,
    val defaultVisible: Boolean,
    val evmChainId: Long? = null,
) {
    /**
     * Market assets cannot be sent or received.
     */
    val canSendReceive: Boolean get() = chain != ChainId.MARKET

    fun matchesWatchFamily(family: ChainId): Boolean = when (family) {
        ChainId.TRON -> chain == ChainId.TRON
        ChainId.BITCOIN -> chain == ChainId.BITCOIN
        // The Ethereum family matches any chain whose isEvm() is true, not just Ethereum itself.
        ChainId.ETHEREUM -> chain.isEvm()
        else -> chain == family
    }
}
