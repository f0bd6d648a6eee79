package com.tallavik.wallet.api

import java.net.URLEncoder

suspend fun TallavikApi.listOrders(
    deviceId: String,
    deviceSecret: String?,
): List<ApiOtcOrder> {
    // This is a signed GET, so the signing string is empty.
    val r = getSigned(
        "/api/v1/otc/orders?deviceId=${URLEncoder.encode(deviceId, "UTF-8")}",
        deviceId,
        deviceSecret,
        "",
    )
    return gson.fromJson(r, ApiOtcOrdersResponse::class.java).orders
}
