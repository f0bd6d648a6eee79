/*
 * Models one OTC order read from JSON by Gson, with @SerializedName tying each property to its
 * JSON key. Every parameter has a default, so Kotlin also generates a no-argument constructor, and
 * keys missing from the JSON keep these defaults.
 */
package com.tallavik.wallet.api

import com.google.gson.annotations.SerializedName

data class ApiOtcOrder(
  val id: String = "",
  val side: String = "",
  val status: String = "",
  @SerializedName("countryCode") val countryCode: String = "",
  @SerializedName("paymentMethodId") val paymentMethodId: String? = null,
  @SerializedName("fiatCurrency") val fiatCurrency: String = "",
  @SerializedName("fiatAmount") val fiatAmount: Double = 0.0,
  @SerializedName("usdtAmount") val usdtAmount: Double = 0.0,
  @SerializedName("rateUsed") val rateUsed: Double = 0.0,
  @SerializedName("payoutUsdtAddress") val payoutUsdtAddress: String? = null,
  @SerializedName("payoutWalletSource") val payoutWalletSource: String? = null,
  @SerializedName("userPhone") val userPhone: String? = null,
  @SerializedName("userUsdtTxid") val userUsdtTxid: String? = null,
  @SerializedName("depositUsdtAddress") val depositUsdtAddress: String? = null,
  @SerializedName("receiveAccountSnapshot") val receiveAccountSnapshot: String? = null,
  @SerializedName("createdAt") val createdAt: String? = null
)
