/*
 * Describes one reward campaign from the API: payout, asset, status, timing and claim counts.
 * Omitted fields take defaults, such as USDT on bsc with terms acceptance required.
 */
package com.tallavik.wallet.api

data class ApiRewardCampaign(
    val code: String = "",
    val title: String = "",
    val description: String? = null,
    val amountHuman: String = "",
    val symbol: String = "USDT",
    val assetId: String = "",
    val networkId: String = "bsc",
    val iconUrl: String? = null,
    val status: String = "",
    val endReason: String? = null,
    val claimable: Boolean = false,
    val notStarted: Boolean = false,
    val remaining: Int = 0,
    val maxClaims: Int = 0,
    val startsAt: String? = null,
    val endsAt: String? = null,
    val requireTermsAccept: Boolean = true
)
