/*
 * One swap quote from the API: sell, buy and minimum-buy amounts, a fee with its recipient and
 * token, and an ApiSwapTx to submit.
 */
package com.tallavik.wallet.api

import com.google.gson.annotations.SerializedName

/**
 * Amounts stay strings, so Gson copies them without numeric rounding; the default feeBps of 30
 * means 30/10000, or 0.3%.
 */
data class ApiSwapQuote(
    val provider: String = "",
    @SerializedName("feeMode")
    val feeMode: String = "separate",
    @SerializedName("chainId")
    val chainId: Int = 1,
    @SerializedName("sellAmount")
    val sellAmount: String = "",
    @SerializedName("buyAmount")
    val buyAmount: String = "",
    @SerializedName("minBuyAmount")
    val minBuyAmount: String = "",
    @SerializedName("feeBps")
    val feeBps: Int = 30,
    @SerializedName("feeAmount")
    val feeAmount: String = "0",
    @SerializedName("feeRecipient")
    val feeRecipient: String = "",
    @SerializedName("feeToken")
    val feeToken: String = "",
    val transaction: ApiSwapTx = ApiSwapTx(),
    @SerializedName("allowanceTarget")
    val allowanceTarget: String? = null,
)
