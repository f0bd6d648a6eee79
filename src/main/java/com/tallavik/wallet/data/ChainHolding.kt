/*
 * Holds one chain's lookup result: raw native amount, indexed tokens, error text and the contracts
 * that failed.
 */
package com.tallavik.wallet.data

import java.math.BigInteger

/**
 * Only chain and ok are required; complete defaults to true, and the other fields default to null
 * or empty.
 */
data class ChainHolding(
    val chain: ChainId,
    val ok: Boolean,
    val nativeRaw: BigInteger? = null,
    val tokens: List<IndexedToken> = emptyList(),
    val error: String? = null,
    val failedContracts: Set<String> = emptySet(),
    val rpcUrl: String? = null,
    val evmChainId: Long? = null,
    val complete: Boolean = true,
)
