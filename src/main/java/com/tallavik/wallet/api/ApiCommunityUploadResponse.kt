/*
 * Upload reply: an ok flag that defaults to false, with an optional url and error text.
 */
package com.tallavik.wallet.api

data class ApiCommunityUploadResponse(
    val ok: Boolean = false,
    val url: String? = null,
    val error: String? = null
)
