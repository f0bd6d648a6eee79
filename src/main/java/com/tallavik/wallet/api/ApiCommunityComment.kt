/*
 * Holds one comment on a community post as Gson maps it from JSON, with SerializedName pinning the
 * camelCase keys. Only avatarUrl and bodyOriginal are nullable; body sits beside bodyOriginal and
 * the isTranslated flag.
 */
package com.tallavik.wallet.api

import com.google.gson.annotations.SerializedName

data class ApiCommunityComment(
    val id: String = "",
    @SerializedName("postId") val postId: String = "",
    @SerializedName("userId") val userId: String = "",
    val nickname: String = "",
    @SerializedName("avatarUrl") val avatarUrl: String? = null,
    @SerializedName("isAdmin") val isAdmin: Boolean = false,
    val body: String = "",
    @SerializedName("bodyOriginal") val bodyOriginal: String? = null,
    @SerializedName("isTranslated") val isTranslated: Boolean = false,
    @SerializedName("createdAt") val createdAt: String = "",
)
