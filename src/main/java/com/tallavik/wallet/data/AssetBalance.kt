/*
 * Holds one token balance with an optional USD price and change, and derives its USD value each
 * time it is read.
 */
package com.tallavik.wallet.data

import java.math.BigDecimal
import java.math.BigInteger

data class AssetBalance(
    val asset: TokenAsset,
    val balanceRaw: BigInteger,
    val balanceFormatted: String,
    val usdPrice: Double? = null,
    val changePct: Double? = null,
) {
    val usdValue: Double? get() {
        val p = usdPrice ?: return null
        if (asset.chain == ChainId.MARKET) return null
        if (balanceRaw == BigInteger.ZERO) return 0.0
        // A raw balance of 1500000 at 6 decimals is 1.5, and at a price of 2.0 this yields 3.0.
        return BigDecimal(balanceRaw).movePointLeft(asset.decimals).toDouble() * p
    }
}
