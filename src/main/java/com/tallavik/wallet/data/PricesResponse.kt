/*
 * Shape of the JSON reply that PriceRepository.fetchPrices parses.
 */
package com.tallavik.wallet.data

data class PricesResponse(
    val updatedAt: Long = 0,
    val prices: Map<String, PriceQuote> = emptyMap(),
)
