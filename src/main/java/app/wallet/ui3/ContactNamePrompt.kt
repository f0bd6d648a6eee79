/*
 * Groups an optional address with chain, token id and amount strings as one immutable value.
 */
package app.wallet.ui3

data class ContactNamePrompt(
    val address: String?,
    val chain: String,
    val tokenId: String,
    val amount: String,
)
