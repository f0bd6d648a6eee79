package com.tallavik.wallet.api

suspend fun TallavikApi.reportWalletEvent(
    deviceId: String,
    eventType: String,
    chain: String,
    assetId: String,
    symbol: String,
    txHash: String?,
    status: String,
    amountHuman: String?,
    explorerUrl: String?,
    errorCode: String?,
    deviceSecret: String?,
) {
    // errorCode is cut to 200 characters. clientTs is the device clock in epoch milliseconds.
    val body = linkedMapOf<String, Any?>(
        "deviceId" to deviceId,
        "eventType" to eventType,
        "chain" to chain,
        "assetId" to assetId,
        "symbol" to symbol,
        "txHash" to txHash,
        "status" to status,
        "amountHuman" to amountHuman,
        "explorerUrl" to explorerUrl,
        "errorCode" to errorCode?.take(200),
        "clientTs" to System.currentTimeMillis(),
    )
    // Event reporting is best effort; failures are ignored.
    runCatching {
        // runCatching also catches CancellationException, so a cancelled caller returns from here
        // normally.
        postJson("/api/v1/wallet/events", deviceId, deviceSecret, body)
    }
}
