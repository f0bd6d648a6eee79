/*
 * Gson-mapped reply to an energy order, carrying either the order and its unsigned payment
 * transaction, or error fields.
 */
package com.tallavik.wallet.api

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-arg constructor exists and missing JSON keys keep these
 * defaults; numbers inside unsignedPaymentTx are read by Gson as Double.
 */
data class ApiEnergyOrderResponse(
    val ok: Boolean = false,
    val order: ApiEnergyOrder? = null,
    @SerializedName("unsignedPaymentTx") val unsignedPaymentTx: Map<String, Any?>? = null,
    @SerializedName("paymentTxIdHint") val paymentTxIdHint: String? = null,
    @SerializedName("noticeAr") val noticeAr: String? = null,
    val error: String? = null,
    @SerializedName("messageAr") val messageAr: String? = null,
    val fallback: String? = null,
    val duplicate: Boolean = false
)
