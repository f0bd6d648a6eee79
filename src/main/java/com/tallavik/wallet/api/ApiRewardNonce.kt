/*
 * Carries a nonce with its message and device hash, each defaulting to an empty string.
 */
package com.tallavik.wallet.api

data class ApiRewardNonce(
    val nonce: String = "",
    val message: String = "",
    val deviceHash: String = ""
)
