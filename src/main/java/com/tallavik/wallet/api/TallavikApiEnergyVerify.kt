/*
 * Asks the verify endpoint about one energy order with a credentialed POST carrying only the
 * device id and order id, and decodes ApiEnergyVerifyResponse.
 */
package com.tallavik.wallet.api

suspend fun TallavikApi.energyVerifyRequest(
    deviceId: String,
    orderId: String,
    deviceSecret: String
): ApiEnergyVerifyResponse {
    val body = linkedMapOf(
        "deviceId" to deviceId,
        "orderId" to orderId,
    )
    return gson.fromJson(
        postJson("/api/v1/energy/verify", deviceId, deviceSecret, body),
        ApiEnergyVerifyResponse::class.java
    )
}
