/*
 * Holds a token's symbol, name and decimals, each nullable, plus a fetched flag.
 */
package app.bitcoin

data class TokenMeta(
    val symbol: String?,
    val name: String?,
    val decimals: Int?,
    val fetched: Boolean
)
