package com.tallavik.wallet.testing

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.tallavik.wallet.data.SecureWalletStore
import wallet.MnemonicWallet

/**
 * A wallet already set up (English, PIN 1234, the BIP39 test phrase whose addresses the stubs'
 * seed funds), written to the store before MainActivity starts; [unlock] types the PIN.
 */
object TestWallet {
    const val PHRASE = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about"
    const val PIN = "1234"
    val keys by lazy { MnemonicWallet.deriveWallet(PHRASE) }

    fun install(): SecureWalletStore = SecureWalletStore(ApplicationProvider.getApplicationContext()).apply {
        setLanguageAr(false)
        savePin(PIN)
        addWallet("Main", PHRASE, keys.ethAddress, keys.tronAddress, keys.btcAddress)
        setBackupCopied(activeWalletId)
    }

    fun ComposeTestRule.unlock() {
        waitUntil(10_000) { onAllNodesWithText("Welcome back").fetchSemanticsNodes().isNotEmpty() }
        PIN.forEach { onNodeWithText(it.toString()).performClick() }
        waitUntil(10_000) { onAllNodesWithText("Welcome back").fetchSemanticsNodes().isEmpty() }
    }
}
