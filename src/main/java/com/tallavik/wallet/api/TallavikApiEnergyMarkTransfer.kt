/*
 * Posts an action for an existing energy order to that order's own path and decodes the updated
 * ApiEnergyOrderResponse.
 */
package com.tallavik.wallet.api

suspend fun TallavikApi.energyMarkTransferRequest(
    deviceId: String,
    orderId: String,
    transferTxid: String?,
    action: String,
    deviceSecret: String
): ApiEnergyOrderResponse {
    // The order id travels only in the path, not in the body.
    val body = linkedMapOf<String, Any?>(
        "deviceId" to deviceId,
        "action" to action,
    )
    // A null or blank txid is left out, so an action can be sent without one.
    if (!transferTxid.isNullOrBlank()) {
        body["transferTxid"] = transferTxid
    }
    val body1 = postJson("/api/v1/energy/order/$orderId", deviceId, deviceSecret, body)
    return gson.fromJson(body1, ApiEnergyOrderResponse::class.java)
}
