/*
 * Holds one payment method read from JSON by Gson, with Arabic and English names and instructions,
 * buy and sell switches and an optional fiat range.
 */
package com.tallavik.wallet.api

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON keep these values.
 */
data class ApiPaymentMethod(
    val id: String = "",
    val category: String = "",
    @SerializedName("nameAr") val nameAr: String = "",
    @SerializedName("nameEn") val nameEn: String = "",
    val status: String = "",
    @SerializedName("receiveAccount") val receiveAccount: String? = null,
    @SerializedName("instructionsAr") val instructionsAr: String? = null,
    @SerializedName("instructionsEn") val instructionsEn: String? = null,
    @SerializedName("buyEnabled") val buyEnabled: Boolean = true,
    @SerializedName("sellEnabled") val sellEnabled: Boolean = true,
    @SerializedName("minFiat") val minFiat: Double? = null,
    @SerializedName("maxFiat") val maxFiat: Double? = null,
)
