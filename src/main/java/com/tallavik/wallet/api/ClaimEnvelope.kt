/*
 * Wraps one optional ApiRewardClaim, which is null when no claim is given.
 */
package com.tallavik.wallet.api

internal data class ClaimEnvelope(val claim: ApiRewardClaim? = null)
