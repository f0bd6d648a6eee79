/*
 * Holds one payment request read from JSON: destination address and chain, asset and
 * human-readable amount, status, payment and timing fields, and share links.
 */
package com.tallavik.wallet.api

import com.google.gson.annotations.SerializedName

/**
 * Missing keys fall back to an asset symbol of USDT, six decimals and an open status, and the time
 * fields stay raw strings.
 */
data class ApiPaymentRequest(
    val id: String = "",
    @SerializedName("toAddress") val toAddress: String = "",
    val chain: String = "",
    @SerializedName("assetSymbol") val assetSymbol: String = "USDT",
    @SerializedName("assetContract") val assetContract: String? = null,
    @SerializedName("amountHuman") val amountHuman: String = "",
    val decimals: Int = 6,
    val memo: String? = null,
    val label: String? = null,
    val status: String = "open",
    @SerializedName("paidTxHash") val paidTxHash: String? = null,
    @SerializedName("paidAt") val paidAt: String? = null,
    @SerializedName("expiresAt") val expiresAt: String? = null,
    @SerializedName("createdAt") val createdAt: String? = null,
    @SerializedName("payUrl") val payUrl: String = "",
    @SerializedName("deepLink") val deepLink: String = ""
)
