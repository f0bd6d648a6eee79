package wallet

import org.bitcoinj.core.Base58
import org.bitcoinj.core.SegwitAddress
import org.bitcoinj.core.Utils
import org.bitcoinj.crypto.ChildNumber
import org.bitcoinj.crypto.DeterministicKey
import org.bitcoinj.crypto.HDKeyDerivation
import org.bitcoinj.crypto.MnemonicCode
import org.bitcoinj.params.MainNetParams
import org.web3j.crypto.ECKeyPair
import org.web3j.crypto.Keys
import org.web3j.utils.Numeric
import java.security.SecureRandom

/** BIP39 phrase → ETH (m/44'/60'), TRON (m/44'/195') and BTC P2WPKH (m/84'/0') first-address keys. */
object MnemonicWallet {

    /** Keys are 64-digit hex without 0x. */
    data class DerivedWallet(
        val ethAddress: String,
        val ethPrivateKey: String,
        val tronAddress: String,
        val tronPrivateKey: String,
        val btcAddress: String,
        val btcPrivateKey: String,
    )

    /** Trimmed, lowercased, words joined by single spaces. */
    fun normalizeMnemonic(mnemonic: String): String = mnemonic.trim().lowercase().split("\\s+".toRegex()).joinToString(" ")

    /** A new 12-word phrase from 128 bits of SecureRandom entropy. */
    fun generateMnemonic(): String = MnemonicCode.INSTANCE.toMnemonic(ByteArray(16).also { SecureRandom().nextBytes(it) }).joinToString(" ")

    /** Word count, English word list and checksum. */
    fun isValidMnemonic(mnemonic: String): Boolean =
        runCatching { MnemonicCode.INSTANCE.check(normalizeMnemonic(mnemonic).split(" ")) }.isSuccess

    fun deriveWallet(mnemonic: String): DerivedWallet {
        // The empty passphrase means only the words determine the seed.
        val master = HDKeyDerivation.createMasterPrivateKey(MnemonicCode.toSeed(normalizeMnemonic(mnemonic).split(" "), ""))
        val eth = ECKeyPair.create(key(master, 44, 60).privKey)
        val tron = ECKeyPair.create(key(master, 44, 195).privKey)
        val btc = key(master, 84, 0)
        return DerivedWallet(
            Keys.toChecksumAddress(Keys.getAddress(eth)), Numeric.toHexStringNoPrefixZeroPadded(eth.privateKey, 64),
            tronAddress(tron), Numeric.toHexStringNoPrefixZeroPadded(tron.privateKey, 64),
            SegwitAddress.fromKey(MainNetParams.get(), btc).toBech32(), btc.privateKeyAsHex,
        )
    }

    /** Base58Check of 0x41 followed by the 20-byte Keccak address. */
    fun tronAddress(keyPair: ECKeyPair): String = Base58.encodeChecked(0x41, Numeric.hexStringToByteArray(Keys.getAddress(keyPair)))

    /** A TRON Base58 address to its hex form, 0x41 prefix included ("41…", 42 digits). */
    fun addressToHex(address: String): String = Utils.HEX.encode(Base58.decodeChecked(address.trim()))

    // m/purpose'/coin'/0'/0/0
    private fun key(master: DeterministicKey, purpose: Int, coin: Int): DeterministicKey =
        listOf(ChildNumber(purpose, true), ChildNumber(coin, true), ChildNumber(0, true), ChildNumber.ZERO, ChildNumber.ZERO)
            .fold(master) { k, n -> HDKeyDerivation.deriveChildKey(k, n) }
}
