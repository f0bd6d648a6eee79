/*
 * Holds a parsed energy quote reply; keys absent from the JSON keep these false or null defaults.
 */
package com.tallavik.wallet.api

import com.google.gson.annotations.SerializedName

data class ApiEnergyQuoteResponse(
    val ok: Boolean = false,
    val quote: ApiEnergyQuote? = null,
    val error: String? = null,
    @SerializedName("messageAr") val messageAr: String? = null,
    val fallback: String? = null
)
