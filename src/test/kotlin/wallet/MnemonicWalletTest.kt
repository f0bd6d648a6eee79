package wallet

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MnemonicWalletTest {
    // Published BIP39 vector (all-zero entropy), checked against its known first addresses.
    private val phrase = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about"

    @Test
    fun derivesKnownAddressesOnAllThreePaths() {
        val w = MnemonicWallet.deriveWallet("  Abandon abandon abandon abandon abandon abandon\nabandon abandon abandon abandon abandon ABOUT ")
        assertEquals("0x9858EfFD232B4033E47d90003D41EC34EcaEda94", w.ethAddress)
        assertEquals("TUEZSdKsoDHQMeZwihtdoBiN46zxhGWYdH", w.tronAddress)
        assertEquals("bc1qcr8te4kr609gcawutmrza0j4xv80jy8z306fyu", w.btcAddress)
        // The TRON address comes from the TRON key, and its hex form carries the 0x41 prefix.
        assertEquals(w.tronAddress, MnemonicWallet.tronAddress(org.web3j.crypto.ECKeyPair.create(java.math.BigInteger(w.tronPrivateKey, 16))))
        assertTrue(MnemonicWallet.addressToHex(w.tronAddress).startsWith("41"))
    }

    @Test
    fun validatesChecksumAndWords() {
        assertTrue(MnemonicWallet.isValidMnemonic(phrase))
        assertFalse(MnemonicWallet.isValidMnemonic(phrase.replace("about", "abandon")))
        assertFalse(MnemonicWallet.isValidMnemonic(phrase.replace("about", "zzzz")))
        assertFalse(MnemonicWallet.isValidMnemonic(""))
    }
}
