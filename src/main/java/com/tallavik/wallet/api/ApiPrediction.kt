/*
 * Records one wallet's pick for a contest, with win, tier, payout and timestamp fields.
 */
package com.tallavik.wallet.api

/**
 * Since every parameter has a default, Kotlin also generates a no-argument constructor.
 */
data class ApiPrediction(
    val id: String = "",
    val contestId: String = "",
    val walletAddress: String = "",
    val payoutAddress: String? = null,
    val pickHome: Int? = null,
    val pickAway: Int? = null,
    val pickWinner: String = "",
    val won: Boolean = false,
    val tier: String? = null,
    val payoutStatus: String = "none",
    val payoutTx: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
)
