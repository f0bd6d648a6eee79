/*
 * Pairs an enabled flag with an ApiPredictContest list; built without arguments, it is disabled
 * and empty.
 */
package com.tallavik.wallet.api

internal data class ContestsEnvelope(
    val enabled: Boolean = false,
    val contests: List<ApiPredictContest> = emptyList(),
)
