/*
 * Holds the minimum and maximum link limits as strings rather than numbers; both default to empty.
 */
package com.tallavik.wallet.api

data class ApiLinkLimits(
    val min: String = "",
    val max: String = ""
)
