/*
 * Wraps the explore listing, which is empty by default, with an optional error string.
 */
package com.tallavik.wallet.api

data class ApiExploreResponse(
    val companies: List<ApiExploreCompany> = emptyList(),
    val error: String? = null
)
