/*
 * Groups a nonce, a device hash and a message prefix as strings.
 */
package com.tallavik.wallet.api

data class ApiPredictNonce(
    val nonce: String = "",
    val deviceHash: String = "",
    val messagePrefix: String = "",
)
