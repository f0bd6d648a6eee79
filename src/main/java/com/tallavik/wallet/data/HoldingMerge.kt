package com.tallavik.wallet.data

/** 合并结果：余额、发现的自定义代币以及失败的 id。 */
data class HoldingMerge(
    val balances: List<AssetBalance>,
    val discovered: List<CustomToken>,
    val failedIds: Set<String>,
)
