package com.tallavik.wallet.data

import java.math.BigInteger

/** 索引得到的代币：合约、原始数量、符号、名称与精度。 */
data class IndexedToken(
    val contract: String,
    val raw: BigInteger,
    val symbol: String,
    val name: String,
    val decimals: Int,
)
