/*
 * Groups the two assets of a swap with its sell amount, kept as the string entered, and the quote
 * it belongs to.
 */
package app.wallet.ui3

import com.tallavik.wallet.api.ApiSwapQuote
import com.tallavik.wallet.data.TokenAsset

data class PendingSwap(
    val fromAsset: TokenAsset,
    val toAsset: TokenAsset,
    val sellAmountHuman: String,
    val quote: ApiSwapQuote
)
