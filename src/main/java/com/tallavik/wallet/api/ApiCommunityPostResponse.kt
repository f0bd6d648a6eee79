/*
 * Wraps a reply holding a nullable post and a nullable error message.
 */
package com.tallavik.wallet.api

data class ApiCommunityPostResponse(
    val post: ApiCommunityPost? = null,
    val error: String? = null
)
