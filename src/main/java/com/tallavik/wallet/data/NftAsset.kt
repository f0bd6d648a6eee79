package com.tallavik.wallet.data

/**
 * NFT 资产模型，含发送相关字段（sendable、sendBlockedReason）。
 */
data class NftAsset(
    val chain: ChainId,
    val contract: String,
    val tokenId: String,
    val name: String,
    val collection: String,
    val imageUrl: String,
    val standard: String,
    val explorerUrl: String,
    val rpcUrl: String? = null,
    val evmChainId: Long? = null,
    val quantity: String = "1",
    val sendable: Boolean = true,
    val sendBlockedReason: String? = null,
)
