/*
 * Wraps a list reply, where a missing orders key leaves an empty list.
 */
package com.tallavik.wallet.api

data class ApiOtcOrdersResponse(
  val orders: List<ApiOtcOrder> = emptyList()
)
