/*
 * Holds a list of ApiTransferLink values, defaulting to empty when absent.
 */
package com.tallavik.wallet.api

internal data class LinksEnvelope(
    val links: List<ApiTransferLink> = emptyList(),
)
