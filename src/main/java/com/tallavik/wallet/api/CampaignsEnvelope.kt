/*
 * Holds a list of ApiRewardCampaign values that defaults to empty rather than null.
 */
package com.tallavik.wallet.api

internal data class CampaignsEnvelope(val campaigns: List<ApiRewardCampaign> = emptyList())
