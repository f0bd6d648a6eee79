/*
 * Immutable record of one stored link secret's fields; only code may be null.
 */
package com.tallavik.wallet.data

data class StoredLinkSecret(
    val id: String,
    val chain: String,
    val keyHex: String,
    val fragmentKey: String,
    val code: String?,
    val ephemeralAddress: String,
)
