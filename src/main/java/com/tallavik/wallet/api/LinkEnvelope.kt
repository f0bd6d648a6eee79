/*
 * Response wrapper with an optional transfer link and quote.
 */
package com.tallavik.wallet.api

internal data class LinkEnvelope(val link: ApiTransferLink? = null, val quote: ApiLinkQuote? = null)
