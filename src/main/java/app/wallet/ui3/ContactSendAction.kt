/*
 * Chooses a token for sending to an address-book contact, matching the chain name
 * case-insensitively and defaulting to eth, then prefills the send form. As a no-argument function
 * type, an instance can serve directly as a click callback.
 */
package app.wallet.ui3

import com.tallavik.wallet.data.AddressBookStore
import com.tallavik.wallet.data.ChainId

internal class ContactSendAction(
    private val contact: AddressBookStore.Contact,
    private val viewModel: WalletViewModel,
    private val onResolved: (String) -> Unit,
) :
    () -> Unit {
    override fun invoke() {
        // Without a remembered token, pick the chain's USDT token or its native asset
        val tokenId =
            contact.lastTokenId ?: when (contact.chain.uppercase()) {
                "TRON", "TRX" -> "usdt_tron"
                "ETH", "ETHEREUM" -> "usdt_eth"
                "ARBITRUM" -> "usdt_arb"
                "POLYGON" -> "usdt_polygon"
                "BSC", "BNB" -> "usdt_bsc"
                "BITCOIN", "BTC" -> "btc"
                else -> ChainId.entries.find { it.name.equals(contact.chain, true) }?.nativeAssetId
                    ?: "eth"
            }
        // The form is prefilled before the caller learns the token id.
        viewModel.prefillSend(tokenId, contact.address, contact.lastAmount)
        onResolved.invoke(tokenId)
    }
}
