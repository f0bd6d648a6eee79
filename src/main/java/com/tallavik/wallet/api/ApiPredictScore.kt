/*
 * Holds a home and away score pair, both defaulting to zero.
 */
package com.tallavik.wallet.api

data class ApiPredictScore(val home: Int = 0, val away: Int = 0)
