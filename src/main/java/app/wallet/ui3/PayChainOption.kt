/*
 * Describes one payment chain choice with bilingual labels and a token id.
 */
package app.wallet.ui3

data class PayChainOption(
    val apiChain: String,
    val displayName: String,
    val standard: String,
    val labelAr: String,
    val labelEn: String,
    val tokenId: String,
)
