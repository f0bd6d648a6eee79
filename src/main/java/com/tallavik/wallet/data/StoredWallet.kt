/*
 * Holds one wallet's addresses, keys and token selection, and derives display and chain values
 * from them. A wallet counts as watch-only when it is flagged or has a blank mnemonic.
 * watchChainFamily uses that status to pick a chain, first from watchNetwork and then from
 * whichever address is filled.
 */
package com.tallavik.wallet.data

import java.util.Locale

data class StoredWallet(
    val id: String,
    val name: String,
    val mnemonic: String,
    val ethAddress: String,
    val tronAddress: String,
    val btcAddress: String = "",
    val ethPrivateKeyHex: String = "",
    val tronPrivateKeyHex: String = "",
    val enabledTokenIds: List<String> = emptyList(),
    val watchOnly: Boolean = false,
    val watchNetwork: String? = null,
) {
    /**
     * Whitespace-only ids are dropped and duplicates collapse, so [" usdt ", "usdt", " "] gives
     * {usdt}.
     */
    fun enabledSet(): Set<String> =
        enabledTokenIds.map { it.trim() }.filter { it.isNotEmpty() }.toSet()

    val isWatchOnlyWallet: Boolean
        get() = watchOnly || mnemonic.isBlank()

    fun primaryAddressPreview(): String {
        // Preference order is the ETH address, then TRON, then BTC.
        val addr = when {
            ethAddress.isNotBlank() -> ethAddress
            tronAddress.isNotBlank() -> tronAddress
            btcAddress.isNotBlank() -> btcAddress
            else -> ""
        }
        // Addresses of up to 14 characters are shown whole, and a blank one becomes a dash. Longer
        // ones keep 8 leading and 6 trailing characters, so a 42-character address is shown as 15
        // characters.
        if (addr.length <= 14) return addr.ifBlank { "—" }
        return "${addr.take(8)}…${addr.takeLast(6)}"
    }

    fun watchChainFamily(): ChainId? {
        // A wallet with a mnemonic that is not flagged has no watch chain.
        if (!isWatchOnlyWallet) return null
        // Network names are matched case-insensitively, and any other value or null falls through
        // to the address checks.
        when (watchNetwork?.trim()?.uppercase(Locale.ROOT)) {
            "ETHEREUM", "EVM" -> return ChainId.ETHEREUM
            "TRON" -> return ChainId.TRON
            "BITCOIN" -> return ChainId.BITCOIN
        }
        // This fallback order differs from the preview: TRON, then BTC, then ETH.
        return when {
            tronAddress.isNotBlank() -> ChainId.TRON
            btcAddress.isNotBlank() -> ChainId.BITCOIN
            ethAddress.isNotBlank() -> ChainId.ETHEREUM
            else -> null
        }
    }
}
