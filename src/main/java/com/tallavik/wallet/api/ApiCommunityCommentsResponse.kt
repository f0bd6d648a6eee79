/*
 * Wraps a list of comments, empty by default, with an optional error.
 */
package com.tallavik.wallet.api

data class ApiCommunityCommentsResponse(
    val comments: List<ApiCommunityComment> = emptyList(),
    val error: String? = null,
)
