/*
 * Registers a JCA provider named AndroidKeyStore whose KeyStore and AES KeyGenerator share one
 * alias-to-key map. Initialising the generator with a KeyGenParameterSpec and then generating a
 * key stores that key under the spec's alias. The KeyStore reads, lists and deletes entries in the
 * same map, so code that generates a key and later loads it by alias finds it. Nothing is written
 * out: store and load do nothing, and certificate entries are not supported.
 */
package com.tallavik.wallet.testing

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/** An in-memory "AndroidKeyStore" (AES keys only), which Robolectric lacks; call [setup] first. */
object FakeAndroidKeyStore {
    /**
     * Lives as long as this object; install does not clear it.
     */
    private val keys = HashMap<String, Key>()

    fun install() {
        // Re-added each time: each Robolectric sandbox loads its own android classes.
        Security.removeProvider("AndroidKeyStore")
        // Any earlier provider of the same name was removed just above, so lookups by the name
        // "AndroidKeyStore" find this one.
        Security.addProvider(object : Provider("AndroidKeyStore", 1.0, "test") {
            init {
                // The JCA creates these classes by name through reflection. They are nested rather
                // than inner classes, so each has the no-argument constructor that this requires.
                put("KeyStore.AndroidKeyStore", Store::class.java.name)
                put("KeyGenerator.AES", AesGenerator::class.java.name)
            }
        })
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored, and an unknown alias gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?) = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * Returns the current time, not a stored date.
         */
        override fun engineGetCreationDate(alias: String) = Date()
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { keys[alias] = key }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        /**
         * Enumerates a copy of the aliases, so deleting entries while walking the enumeration does
         * not disturb it.
         */
        override fun engineAliases() = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class AesGenerator : KeyGeneratorSpi() {
        /**
         * The provider is pinned to SunJCE because this provider also registers KeyGenerator.AES,
         * and an unpinned lookup could resolve back to it.
         */
        private val aes = KeyGenerator.getInstance("AES", "SunJCE")
        private var alias = ""
        /**
         * Only the spec-based init below is supported.
         */
        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException()
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException()
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Any other spec type fails the cast.
            val spec = params as KeyGenParameterSpec
            alias = spec.keystoreAlias
            aes.init(spec.keySize)
        }
        /**
         * The key is stored under the alias from the most recent init.
         */
        override fun engineGenerateKey(): SecretKey = aes.generateKey().also { keys[alias] = it }
    }
}
