/*
 * Saves the community nickname, wallet addresses and optional avatar through postJson, and returns
 * the user from the reply or fails with its error, else profile_failed.
 */
package com.tallavik.wallet.api

suspend fun TallavikApi.saveCommunityProfile(
    deviceId: String,
    deviceSecret: String?,
    avatarUrl: String? = null,
    ethAddress: String?,
    tronAddress: String?,
    nickname: String,
): ApiCommunityUser {
    val body = buildMap<String, Any?> {
        put("nickname", nickname)
        put("walletEth", ethAddress)
        put("walletTron", tronAddress)
        put("deviceSecret", deviceSecret)
        // A null or blank avatarUrl leaves the key out entirely, while the other fields are put
        // even when null.
        if (!avatarUrl.isNullOrBlank()) put("avatarUrl", avatarUrl)
    }
    val r = postJson("/api/v1/community/profile", deviceId, deviceSecret, body)
    val res = gson.fromJson(r, ApiCommunityProfileResponse::class.java)
    return res.user ?: error(res.error ?: "profile_failed")
}
