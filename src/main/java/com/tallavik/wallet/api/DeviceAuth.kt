package com.tallavik.wallet.api

/**
 * Device identifier and its secret.
 */
data class DeviceAuth(
    val deviceId: String,
    val secret: String,
)
