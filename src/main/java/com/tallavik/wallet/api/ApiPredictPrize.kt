/*
 * Describes a contest prize: its asset, symbol, network and chain type, two optional text amounts,
 * and two winner counts that default to zero.
 */
package com.tallavik.wallet.api

data class ApiPredictPrize(
    val assetId: String = "",
    val symbol: String = "USDT",
    val networkId: String = "bsc",
    val chainType: String = "evm",
    val iconUrl: String? = null,
    val exactHuman: String? = null,
    val winnerHuman: String? = null,
    val maxWinnersExact: Int = 0,
    val maxWinnersWinner: Int = 0,
)
