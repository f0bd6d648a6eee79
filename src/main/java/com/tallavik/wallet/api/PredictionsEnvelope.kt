/*
 * Wraps a list of ApiPrediction values, empty when none is given.
 */
package com.tallavik.wallet.api

internal data class PredictionsEnvelope(
    val predictions: List<ApiPrediction> = emptyList(),
)
