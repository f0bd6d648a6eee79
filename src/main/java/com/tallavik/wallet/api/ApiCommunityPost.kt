/*
 * Carries one community post parsed by Gson: author, text, optional image, like and comment
 * counts, and creation time.
 */
package com.tallavik.wallet.api

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Gson can build it through the no-argument constructor and
 * absent keys keep those values; the JSON key likedByMe fills liked.
 */
data class ApiCommunityPost(
    val id: String = "",
    @SerializedName("userId") val userId: String = "",
    val nickname: String = "",
    @SerializedName("avatarUrl") val avatarUrl: String? = null,
    @SerializedName("isAdmin") val isAdmin: Boolean = false,
    val body: String = "",
    @SerializedName("bodyOriginal") val bodyOriginal: String? = null,
    @SerializedName("isTranslated") val isTranslated: Boolean = false,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("likeCount") val likeCount: Int = 0,
    @SerializedName("commentCount") val commentCount: Int = 0,
    @SerializedName("likedByMe") val liked: Boolean = false,
    @SerializedName("createdAt") val createdAt: String = ""
)
