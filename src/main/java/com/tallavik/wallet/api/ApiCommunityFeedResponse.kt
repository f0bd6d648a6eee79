/*
 * Holds a community feed reply; missing posts become an empty list.
 */
package com.tallavik.wallet.api

data class ApiCommunityFeedResponse(
    val posts: List<ApiCommunityPost> = emptyList(),
    val me: ApiCommunityUser? = null,
    val error: String? = null
)
