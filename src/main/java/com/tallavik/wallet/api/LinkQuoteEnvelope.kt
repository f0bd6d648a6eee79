/*
 * Response wrapper with an optional link quote.
 */
package com.tallavik.wallet.api

internal data class LinkQuoteEnvelope(val quote: ApiLinkQuote? = null)
