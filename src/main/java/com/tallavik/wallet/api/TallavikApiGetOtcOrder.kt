/*
 * Fetches one OTC order with a signed GET, passing deviceId in the query and an empty body string
 * to getSigned.
 */
package com.tallavik.wallet.api

import java.net.URLEncoder

suspend fun TallavikApi.getOtcOrderRequest(
    orderId: String,
    deviceId: String,
    deviceSecret: String
): ApiOtcOrder {
    // Only deviceId is URL-encoded. orderId goes into the path exactly as given.
    val q = "/api/v1/otc/orders/$orderId?deviceId=${URLEncoder.encode(deviceId, "UTF-8")}"
    val body = getSigned(q, deviceId, deviceSecret, "")
    val parsed = gson.fromJson(body, ApiOtcOrderResponse::class.java)
    // A response with no order throws IllegalStateException instead of returning null.
    return parsed.order ?: error("Empty order")
}
