package com.tallavik.wallet.api

import java.net.URLEncoder

suspend fun TallavikApi.listOrders(
    deviceId: String,
    deviceSecret: String?,
): List<ApiOtcOrderDto>? {
    // This is a signed GET, so the signing string is empty. It returns null when the response has
    // no orders.
    val r = getSigned(
        "/api/v1/otc/orders?deviceId=${URLEncoder.encode(deviceId, "UTF-8")}",
        deviceId,
        deviceSecret,
        "",
    )
    return gson.fromJson(r, ApiOtcOrdersResponse::class.java).orders
}
