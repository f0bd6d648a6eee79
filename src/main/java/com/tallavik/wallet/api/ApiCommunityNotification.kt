/*
 * Describes one community notification, where each SerializedName matches its Kotlin property
 * name, so the JSON keys are those same names.
 */
package com.tallavik.wallet.api

import com.google.gson.annotations.SerializedName

/**
 * Missing text fields default to empty strings, while avatar URL and preview stay null when
 * absent.
 */
data class ApiCommunityNotification(
    val id: String = "",
    val type: String = "",
    @SerializedName("postId") val postId: String = "",
    @SerializedName("actorNickname") val actorNickname: String = "",
    @SerializedName("actorAvatarUrl") val actorAvatarUrl: String? = null,
    val preview: String? = null,
    @SerializedName("isRead") val isRead: Boolean = false,
    @SerializedName("createdAt") val createdAt: String = ""
)

/** The UI state names community notifications this way. */
typealias ApiUserNotification = ApiCommunityNotification
