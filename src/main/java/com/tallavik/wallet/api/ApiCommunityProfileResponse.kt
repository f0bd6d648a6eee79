/*
 * Wraps a reply holding a nullable community user and a nullable error message.
 */
package com.tallavik.wallet.api

data class ApiCommunityProfileResponse(
    val user: ApiCommunityUser? = null,
    val error: String? = null
)
