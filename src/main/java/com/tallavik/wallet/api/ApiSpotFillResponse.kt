/*
 * Wraps a single spot fill or an error message, both null by default.
 */
package com.tallavik.wallet.api

data class ApiSpotFillResponse(
    val fill: ApiSpotFill? = null,
    val error: String? = null
)
