/*
 * Wraps one optional ApiRewardCampaign, which is null unless a campaign is supplied.
 */
package com.tallavik.wallet.api

internal data class CampaignEnvelope(val campaign: ApiRewardCampaign? = null)
