/*
 * Quote reply: an ok flag defaulting to false, plus nullable quote and error.
 */
package com.tallavik.wallet.api

data class ApiSpotQuoteResponse(
    val ok: Boolean = false,
    val quote: ApiSpotQuote? = null,
    val error: String? = null,
)
