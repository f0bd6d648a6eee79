/*
 * Builds a buy-side order request and sends it through postOrder. The device id and secret go both
 * in the body and as postOrder's own arguments, and the parsed ApiOtcOrder comes back.
 */
package com.tallavik.wallet.api

suspend fun TallavikApi.createBuyOrder(
    deviceId: String,
    deviceSecret: String,
    countryCode: String,
    paymentMethodId: String,
    fiatAmount: Double?,
    usdtAmount: Double?,
    payoutUsdtAddress: String,
    payoutWalletSource: String,
    userNote: String = ""
): ApiOtcOrder {
    // fiatAmount and usdtAmount both stay in the map even when null, so a caller can set one
    // amount and leave the other null.
    val body = mapOf(
        "side" to "buy",
        "deviceId" to deviceId,
        "deviceSecret" to deviceSecret,
        "countryCode" to countryCode,
        "paymentMethodId" to paymentMethodId,
        "fiatAmount" to fiatAmount,
        "usdtAmount" to usdtAmount,
        "payoutUsdtAddress" to payoutUsdtAddress,
        "payoutWalletSource" to payoutWalletSource,
        "userNote" to userNote,
    )
    return postOrder(body, deviceId, deviceSecret)
}
