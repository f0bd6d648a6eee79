/*
 * Wraps a list of spot fills, empty by default, with an optional error message.
 */
package com.tallavik.wallet.api

data class ApiSpotFillsResponse(
    val fills: List<ApiSpotFill> = emptyList(),
    val error: String? = null
)
