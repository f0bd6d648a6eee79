/*
 * Wraps a single-order reply that carries an optional order and an optional error string.
 */
package com.tallavik.wallet.api

data class ApiOtcOrderResponse(
  val order: ApiOtcOrder? = null,
  val error: String? = null
)
