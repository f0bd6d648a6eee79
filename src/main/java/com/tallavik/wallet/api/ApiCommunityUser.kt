/*
 * Describes a community account as Gson reads it: id, device id, nickname, optional avatar, and
 * admin and ban flags that default to false.
 */
package com.tallavik.wallet.api

import com.google.gson.annotations.SerializedName

data class ApiCommunityUser(
    val id: String = "",
    @SerializedName("deviceId") val deviceId: String = "",
    val nickname: String = "",
    @SerializedName("avatarUrl") val avatarUrl: String? = null,
    @SerializedName("isAdmin") val isAdmin: Boolean = false,
    @SerializedName("isBanned") val isBanned: Boolean = false
)
