/*
 * Models one energy rental order parsed by Gson from JSON, linking a USDT transfer between two
 * addresses to its fees, transaction ids and failure reason.
 */
package com.tallavik.wallet.api

import com.google.gson.annotations.SerializedName

data class ApiEnergyOrder(
    val id: String = "",
    val status: String = "",
    @SerializedName("fromAddress") val fromAddress: String = "",
    @SerializedName("toAddress") val toAddress: String = "",
    @SerializedName("usdtAmount") val usdtAmount: String = "",
    @SerializedName("payCoinAmt") val payCoinAmt: String? = null,
    @SerializedName("purchaseEnergyFee") val purchaseEnergyFee: String? = null,
    @SerializedName("totalUsdtDebit") val totalUsdtDebit: String? = null,
    @SerializedName("energyToRent") val energyToRent: Int = 0,
    @SerializedName("paymentTxid") val paymentTxid: String? = null,
    @SerializedName("transferTxid") val transferTxid: String? = null,
    @SerializedName("failReason") val failReason: String? = null,
)
