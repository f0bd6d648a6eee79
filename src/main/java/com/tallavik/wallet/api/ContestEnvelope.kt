/*
 * Wraps one optional ApiPredictContest, which defaults to null when it is omitted.
 */
package com.tallavik.wallet.api

internal data class ContestEnvelope(val contest: ApiPredictContest? = null)
