/*
 * Wraps a quote request's outcome: an ok flag, the quote if present, and error and hint texts.
 */
package com.tallavik.wallet.api

import com.google.gson.annotations.SerializedName

data class ApiSwapQuoteResponse(
    val ok: Boolean = false,
    val quote: ApiSwapQuote? = null,
    @SerializedName("feePercent")
    val feePercent: Double = 0.3,
    val error: String? = null,
    val hint: String? = null,
)
