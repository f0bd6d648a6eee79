/*
 * Holds a success flag, false unless sent, with an optional error.
 */
package com.tallavik.wallet.api

data class ApiCommunityOkResponse(
    val ok: Boolean = false,
    val error: String? = null
)
