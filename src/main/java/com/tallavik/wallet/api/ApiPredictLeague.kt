/*
 * Holds a league name and an optional logo URL.
 */
package com.tallavik.wallet.api

data class ApiPredictLeague(val name: String = "", val logoUrl: String? = null)
