/*
 * Carries a list of ApiRewardClaim values that defaults to empty, so it is never null.
 */
package com.tallavik.wallet.api

internal data class ClaimsEnvelope(val claims: List<ApiRewardClaim> = emptyList())
