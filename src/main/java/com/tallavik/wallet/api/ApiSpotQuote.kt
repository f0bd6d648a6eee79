/*
 * Holds one spot trade quote as plain values. Every property has a default, so an instance can be
 * built from partial input and the missing values are filled in.
 */
package com.tallavik.wallet.api

/**
 * Amounts and fees are kept as strings. Price and impactBps are nullable, so a missing value stays
 * apart from zero.
 */
data class ApiSpotQuote(
    val side: String = "buy",
    val provider: String = "",
    val tool: String? = null,
    val sellToken: String = "",
    val buyToken: String = "",
    val sellAmount: String = "",
    val buyAmount: String = "",
    val minBuyAmount: String = "",
    val feeBps: Int = 30,
    val feeUsdt: String = "0",
    val feeUsdtHuman: String = "0",
    val gasCoverUsdt: String = "0",
    val gasCoverUsdtHuman: String = "0",
    val netUsdtOut: String? = null,
    val netTokenOut: String? = null,
    val price: Double? = null,
    val impactBps: Int? = null,
    val maxImpactBps: Int = 300,
    val blocked: Boolean = false,
    val blockReason: String? = null,
    val treasuryOk: Boolean = true,
    val transaction: ApiSpotTx = ApiSpotTx(),
    val allowanceTarget: String? = null,
    val feeRecipient: String? = null,
    val feeMode: String = "embedded",
    val feeToken: String = "",
)
