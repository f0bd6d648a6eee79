/*
 * Asks the energy order endpoint to create an order moving a USDT amount between two addresses. It
 * posts a credentialed JSON body and decodes the reply into ApiEnergyOrderResponse.
 */
package com.tallavik.wallet.api

suspend fun TallavikApi.energyCreateOrderRequest(
    deviceId: String,
    fromAddress: String,
    toAddress: String,
    usdtAmount: String,
    idempotencyKey: String,
    quoteId: String?,
    deviceSecret: String
): ApiEnergyOrderResponse {
    // linkedMapOf keeps insertion order, so the keys appear in the body in the order written here.
    val body = linkedMapOf<String, Any?>(
        "deviceId" to deviceId,
        "fromAddress" to fromAddress,
        "toAddress" to toAddress,
        "usdtAmount" to usdtAmount,
        "idempotencyKey" to idempotencyKey,
    )
    // quoteId is optional and is left out when null or blank rather than sent empty.
    if (!quoteId.isNullOrBlank()) body["quoteId"] = quoteId
    val body1 = postJson("/api/v1/energy/order", deviceId, deviceSecret, body)
    return gson.fromJson(body1, ApiEnergyOrderResponse::class.java)
}
