/*
 * Decides whether a token can be swapped and whether two tokens can be paired. tokenCanSwap
 * accepts the listed non-EVM chains outright and accepts custom EVM tokens only on the listed
 * chain ids. Every other chain defers to its supportsSwap flag. sameFamily applies that check as
 * its final case.
 */
package com.tallavik.wallet.data

object SwapSupport {
    /** EVM chain ids on which custom EVM tokens can be swapped. */
    val LIFI_CHAIN_IDS = setOf(1L, 56L, 137L, 42161L, 10L, 8453L, 43114L)

    /**
     * Uses the token's own EVM chain id and falls back to the chain's id, so the result may be
     * null.
     */
    fun numericChainId(token: TokenAsset): Long? =
        token.evmChainId ?: token.chain.evmId

    fun tokenCanSwap(token: TokenAsset): Boolean {
        when (token.chain) {
            ChainId.SOLANA, ChainId.TRON, ChainId.TON, ChainId.XRP, ChainId.BITCOIN, ChainId.LITECOIN -> return true
            ChainId.CUSTOM_EVM -> {
                // A custom EVM token without a chain id cannot be swapped.
                val id = token.evmChainId ?: return false
                return id in LIFI_CHAIN_IDS
            }
            else -> return token.chain.supportsSwap
        }
    }

    fun sameFamily(from: TokenAsset, to: TokenAsset): Boolean {
        // Solana, Tron, TON and XRP each pair only with themselves, and Bitcoin and Litecoin pair
        // only with each other; Bitcoin to Litecoin passes, while Tron to Solana does not.
        if (from.chain == ChainId.SOLANA || to.chain == ChainId.SOLANA) {
            return from.chain == ChainId.SOLANA && to.chain == ChainId.SOLANA
        }
        if (from.chain == ChainId.TRON || to.chain == ChainId.TRON) {
            return from.chain == ChainId.TRON && to.chain == ChainId.TRON
        }
        if (from.chain == ChainId.TON || to.chain == ChainId.TON) {
            return from.chain == ChainId.TON && to.chain == ChainId.TON
        }
        if (from.chain == ChainId.XRP || to.chain == ChainId.XRP) {
            return from.chain == ChainId.XRP && to.chain == ChainId.XRP
        }
        val utxo = setOf(ChainId.BITCOIN, ChainId.LITECOIN)
        if (from.chain in utxo || to.chain in utxo) {
            return from.chain in utxo && to.chain in utxo
        }
        // Any two remaining chains count as one family when both tokens can be swapped.
        return tokenCanSwap(from) && tokenCanSwap(to)
    }
}
