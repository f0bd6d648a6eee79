/*
 * Gson-mapped API settings: support and store links, a USDT address and its network.
 */
package com.tallavik.wallet.api

import com.google.gson.annotations.SerializedName

data class ApiSettings(
    @SerializedName("supportUrl")
    val supportUrl: String? = null,
    @SerializedName("telegramUrl")
    val telegramUrl: String? = null,
    @SerializedName("appStoreUrl")
    val appStoreUrl: String? = null,
    @SerializedName("googlePlayUrl")
    val googlePlayUrl: String? = null,
    /** USDT address on the Tron network. */
    @SerializedName("usdtTronAddress")
    val usdtTronAddress: String? = null,
    @SerializedName("usdtNetwork")
    val usdtNetwork: String? = "TRON",
)
