/*
 * Models one country as parsed by Gson from JSON, pairing Arabic and English names and summaries
 * with optional currency buy and sell rates, enable flags and nested payment methods.
 */
package com.tallavik.wallet.api

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a missing JSON key yields an empty string, null, false or an
 * empty list; buyRate and sellRate are null when not sent.
 */
data class ApiCountry(
    val code: String = "",
    @SerializedName("nameAr") val nameAr: String = "",
    @SerializedName("nameEn") val nameEn: String = "",
    val availability: String = "",
    @SerializedName("summaryAr") val summaryAr: String? = null,
    @SerializedName("summaryEn") val summaryEn: String? = null,
    // Buy/Sell rate fields
    @SerializedName("currencyCode") val currencyCode: String? = null,
    @SerializedName("buyRate") val buyRate: Double? = null,
    @SerializedName("sellRate") val sellRate: Double? = null,
    @SerializedName("buyEnabled") val buyEnabled: Boolean = false,
    @SerializedName("sellEnabled") val sellEnabled: Boolean = false,
    // Payment methods
    @SerializedName("paymentMethods") val paymentMethods: List<ApiPaymentMethod> = emptyList(),
)
