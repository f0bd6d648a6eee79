/*
 * Holds a parsed energy verify reply: a delegation flag, available and needed energy counts, and
 * an optional order; absent keys keep the zero, false or null defaults.
 */
package com.tallavik.wallet.api

import com.google.gson.annotations.SerializedName

data class ApiEnergyVerifyResponse(
    val ok: Boolean = false,
    val delegated: Boolean = false,
    @SerializedName("energyAvailable") val energyAvailable: Long = 0,
    @SerializedName("energyNeeded") val energyNeeded: Long = 0,
    val order: ApiEnergyOrder? = null,
    val error: String? = null,
    @SerializedName("messageAr") val messageAr: String? = null
)
