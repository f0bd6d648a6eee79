/*
 * Holds the country list from a reply, which is empty when the key is absent.
 */
package com.tallavik.wallet.api

data class ApiCountriesResponse(
    val countries: List<ApiCountry> = emptyList()
)
