/*
 * Describes a link quote for one chain, with amounts, fees and reserves kept as strings and
 * ttlDays defaulting to seven.
 */
package com.tallavik.wallet.api

/**
 * commissionAddress and limits may be null; limits reuses ApiLinkLimits, so its bounds are strings
 * too.
 */
data class ApiLinkQuote(
    val chain: String = "",
    val amount: String = "",
    val serviceFee: String = "",
    val energyReserve: String = "",
    val ephemeralUsdt: String = "",
    val totalUsdt: String = "",
    val nativeReserve: String = "",
    val nativeReserveRaw: String = "",
    val nativeSymbol: String = "",
    val ttlDays: Int = 7,
    val commissionAddress: String? = null,
    val limits: ApiLinkLimits? = null
)
