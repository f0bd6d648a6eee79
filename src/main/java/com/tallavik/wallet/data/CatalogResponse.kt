/*
 * Server catalog payload; its symbols get merged and the whole object is cached.
 */
package com.tallavik.wallet.data

data class CatalogResponse(
    val updatedAt: Long = 0,
    val count: Int = 0,
    val symbols: List<String> = emptyList(),
)
