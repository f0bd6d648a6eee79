/*
 * Holds a like reply; missing fields default to false, zero and null.
 */
package com.tallavik.wallet.api

import com.google.gson.annotations.SerializedName

data class ApiCommunityLikeResponse(
    val liked: Boolean = false,
    @SerializedName("likeCount") val likeCount: Int = 0,
    val error: String? = null
)
