/*
 * Carries home, draw and away counts plus a total, each defaulting to zero.
 */
package com.tallavik.wallet.api

data class ApiPredictStats(val home: Int = 0, val draw: Int = 0, val away: Int = 0, val total: Int = 0)
