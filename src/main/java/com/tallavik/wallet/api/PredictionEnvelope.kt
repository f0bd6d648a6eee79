/*
 * Pairs an optional ApiPrediction with an edited flag; both have defaults.
 */
package com.tallavik.wallet.api

internal data class PredictionEnvelope(
    val prediction: ApiPrediction? = null,
    val edited: Boolean = false,
)
