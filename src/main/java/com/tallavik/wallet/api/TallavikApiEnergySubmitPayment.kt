/*
 * Submits signed payment data for an energy order to the submit-payment endpoint, along with its
 * source hash, and decodes ApiEnergyOrderResponse.
 */
package com.tallavik.wallet.api

suspend fun TallavikApi.energySubmitPaymentRequest(
    deviceId: String,
    orderId: String,
    fromHash: String,
    signedData: Map<String, Any>,
    deviceSecret: String
): ApiEnergyOrderResponse {
    // signedData is nested as a map, so it becomes a JSON object inside the body. No field here is
    // optional.
    val body = linkedMapOf(
        "deviceId" to deviceId,
        "orderId" to orderId,
        "fromHash" to fromHash,
        "signedData" to signedData,
    )
    return gson.fromJson(
        postJson("/api/v1/energy/submit-payment", deviceId, deviceSecret, body),
        ApiEnergyOrderResponse::class.java
    )
}
