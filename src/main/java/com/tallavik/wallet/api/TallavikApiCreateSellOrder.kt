/*
 * Builds a sell-side order request and sends it through postOrder with the device credentials,
 * returning the parsed ApiOtcOrder.
 */
package com.tallavik.wallet.api

suspend fun TallavikApi.createSellOrder(
    deviceId: String,
    deviceSecret: String,
    countryCode: String,
    usdtAmount: Double,
    userPhone: String,
    userUsdtTxid: String?,
    userNote: String,
    paymentMethodId: String? = null
): ApiOtcOrder {
    // The map is mutable so that paymentMethodId can be added afterwards. userUsdtTxid stays in
    // the map even when null.
    val body = mutableMapOf<String, Any?>(
        "side" to "sell",
        "deviceId" to deviceId,
        "deviceSecret" to deviceSecret,
        "countryCode" to countryCode,
        "usdtAmount" to usdtAmount,
        "userPhone" to userPhone,
        "userUsdtTxid" to userUsdtTxid,
        "userNote" to userNote,
    )
    // A null, empty or whitespace-only method id leaves the key out entirely rather than sending
    // it blank.
    if (!paymentMethodId.isNullOrBlank()) {
        body["paymentMethodId"] = paymentMethodId
    }
    return postOrder(body, deviceId, deviceSecret)
}
