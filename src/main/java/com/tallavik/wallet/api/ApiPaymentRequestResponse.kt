/*
 * Pairs an optional payment request with an optional error text.
 */
package com.tallavik.wallet.api

data class ApiPaymentRequestResponse(val request: ApiPaymentRequest? = null, val error: String? = null)
