/*
 * Requests a swap quote from the backend with an unsigned GET and returns the parsed quote,
 * failing when the reply is not ok or carries no quote.
 */
package com.tallavik.wallet.api

import java.net.URLEncoder

suspend fun TallavikApi.getSwapQuote(
    chainId: Int,
    sellToken: String,
    buyToken: String,
    sellAmountRaw: String,
    taker: String,
    slippageBps: Int,
): ApiSwapQuote {
    val q =
        "/api/v1/swap/quote?chainId=${chainId}&sellToken=${URLEncoder.encode(sellToken, "UTF-8")}" +
            "&buyToken=${URLEncoder.encode(buyToken, "UTF-8")}&sellAmount=$sellAmountRaw&taker=${URLEncoder.encode(taker, "UTF-8")}&slippageBps=$slippageBps"
    val r = gson.fromJson(get(q), ApiSwapQuoteResponse::class.java)
    val qu = r.quote
    // The failure message prefers error, then hint, then quote_failed.
    if (!r.ok || qu == null) error(r.error ?: r.hint ?: "quote_failed")
    return qu
}
