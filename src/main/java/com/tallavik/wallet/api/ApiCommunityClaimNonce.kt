/*
 * Carries a claim nonce and message, with an optional error that defaults to null.
 */
package com.tallavik.wallet.api

data class ApiCommunityClaimNonce(
    val nonce: String = "",
    val message: String = "",
    val error: String? = null
)
