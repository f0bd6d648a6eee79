/*
 * Wraps one comment or an error string; either may be null.
 */
package com.tallavik.wallet.api

data class ApiCommunityCommentResponse(val comment: ApiCommunityComment? = null, val error: String? = null)
