/*
 * Requests a quote for an energy transfer between two addresses. It posts device credentials and
 * the amount to the quote endpoint and decodes ApiEnergyQuoteResponse.
 */
package com.tallavik.wallet.api

suspend fun TallavikApi.energyQuote(
    deviceId: String,
    deviceSecret: String,
    fromAddress: String,
    toAddress: String,
    usdtAmount: String,
    idempotencyKey: String? = null,
): ApiEnergyQuoteResponse {
    // usdtAmount is sent as the caller's string, unchanged, with no number formatting here.
    val body = linkedMapOf<String, Any?>(
        "deviceId" to deviceId,
        "fromAddress" to fromAddress,
        "toAddress" to toAddress,
        "usdtAmount" to usdtAmount,
    )
    // Unlike order creation, the idempotency key is optional here and is dropped when null or
    // blank.
    if (!idempotencyKey.isNullOrBlank()) body["idempotencyKey"] = idempotencyKey
    val body1 = postJson("/api/v1/energy/quote", deviceId, deviceSecret, body)
    return gson.fromJson(body1, ApiEnergyQuoteResponse::class.java)
}
