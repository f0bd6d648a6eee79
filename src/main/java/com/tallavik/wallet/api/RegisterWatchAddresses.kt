/*
 * Sends the device's watch addresses, language flag and push token to the backend in one postJson
 * call, and reads nothing from the reply.
 */
package com.tallavik.wallet.api

suspend fun TallavikApi.registerWatchAddresses(
    deviceId: String,
    deviceSecret: String?,
    ethAddress: String?,
    tronAddress: String?,
    btcAddress: String?,
    langAr: Boolean,
    fcmToken: String?,
) {
    // Null addresses or token are still put as keys, and linkedMapOf keeps the listed field order.
    val body = linkedMapOf<String, Any?>(
        "deviceId" to deviceId,
        "deviceSecret" to deviceSecret,
        "ethAddress" to ethAddress,
        "tronAddress" to tronAddress,
        "btcAddress" to btcAddress,
        "langAr" to langAr,
        "fcmToken" to fcmToken,
    )
    postJson("/api/v1/devices/watch-addresses", deviceId, deviceSecret, body)
}
