/*
 * Records one wallet's claim on a campaign reward; transaction hash, explorer link and timestamps
 * stay null unless supplied.
 */
package com.tallavik.wallet.api

data class ApiRewardClaim(
    val id: String = "",
    val campaignCode: String = "",
    val walletAddress: String = "",
    val assetId: String = "",
    val amountHuman: String = "",
    val status: String = "",
    val txHash: String? = null,
    val explorerUrl: String? = null,
    val createdAt: String? = null,
    val paidAt: String? = null
)
