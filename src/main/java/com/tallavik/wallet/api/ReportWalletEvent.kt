package com.tallavik.wallet.api

import kotlin.coroutines.cancellation.CancellationException

suspend fun TallavikApi.reportWalletEvent(
    deviceId: String,
    eventType: String,
    chain: String,
    assetId: String,
    assetSymbol: String,
    txHash: String?,
    outcome: String,
    amount: String?,
    explorerUrl: String? = null,
    errorMessage: String? = null,
    deviceSecret: String?,
) {
    // errorMessage is cut to 200 characters. clientTs is the device clock in epoch milliseconds.
    val body = linkedMapOf<String, Any?>(
        "deviceId" to deviceId,
        "eventType" to eventType,
        "chain" to chain,
        "assetId" to assetId,
        "symbol" to assetSymbol,
        "txHash" to txHash,
        "status" to outcome,
        "amountHuman" to amount,
        "explorerUrl" to explorerUrl,
        "errorCode" to errorMessage?.take(200),
        "clientTs" to System.currentTimeMillis(),
    )
    // Event reporting is best effort; failures are ignored.
    runCatching {
        // runCatching also catches CancellationException; it is rethrown below so a cancelled
        // caller stays cancelled.
        postJson("/api/v1/wallet/events", deviceId, deviceSecret, body)
    }.onFailure { if (it is CancellationException) throw it }
}
