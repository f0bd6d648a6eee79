/*
 * Writes and reads a wallet's mnemonic as backup text in two formats. The plain format puts the
 * normalized words between begin and end marker lines. The encrypted format turns the PIN into a
 * key with deriveKey, encrypts the words with AES-GCM, and stores salt, IV and ciphertext as
 * Base64 `key=value` lines. parseMnemonic picks the decrypt path when the encrypted begin marker
 * is present and the marker-scanning path otherwise. Both paths return the words only when
 * MnemonicWallet.isValidMnemonic accepts them, and null in every other case.
 */
package com.tallavik.wallet.data

import wallet.MnemonicWallet

import java.security.SecureRandom
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Backup file format for a wallet mnemonic. Default is a human-readable text file.
 * Optionally the mnemonic can be encrypted with a wallet PIN (PBKDF2 + AES-GCM).
 */
object DriveBackup {
    private const val MARKER = "-----BEGIN TALLAVIK MNEMONIC-----"
    private const val END = "-----END TALLAVIK MNEMONIC-----"

    private const val ENC_MARKER = "-----BEGIN TALLAVIK ENCRYPTED-----"
    private const val ENC_END = "-----END TALLAVIK ENCRYPTED-----"
    /**
     * The file never records the iteration count, so writing and reading must use this same
     * constant; changing it would stop older encrypted files from decrypting.
     */
    private const val ITERATIONS = 120_000

    private const val HEADER = "Tallavik Wallet Backup"

    // ---------- Plain format (default) ----------

    fun buildFileContent(mnemonic: String, walletName: String): String {
        val words = MnemonicWallet.normalizeMnemonic(mnemonic)
        return buildString {
            appendLine(HEADER)
            appendLine("wallet=$walletName")
            appendLine("Do not share this file. Anyone with these words controls the wallet.")
            appendLine(MARKER)
            appendLine(words)
            appendLine(END)
        }
    }

    // ---------- Encrypted format (PIN) ----------

    fun buildEncryptedFileContent(mnemonic: String, walletName: String, pin: String): String {
        val words = MnemonicWallet.normalizeMnemonic(mnemonic)
        // Each call makes a fresh random salt and IV and writes both into the file, so decryption
        // can rebuild the same key. Twelve bytes is the usual GCM nonce size.
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val key = deriveKey(pin, salt)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding").apply {
            // With a 128-bit tag, doFinal appends the tag to the ciphertext, so `data=` holds
            // both. A wrong PIN makes the tag check throw on decryption.
            init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
        }
        val encrypted = cipher.doFinal(words.toByteArray(Charsets.UTF_8))
        return buildString {
            appendLine(HEADER)
            appendLine("version=2")
            appendLine("wallet=$walletName")
            appendLine("format=aes-gcm-pbkdf2")
            appendLine("Encrypted with your wallet PIN. Keep this file private.")
            appendLine(ENC_MARKER)
            appendLine("salt=${b64(salt)}")
            appendLine("iv=${b64(iv)}")
            appendLine("data=${b64(encrypted)}")
            appendLine(ENC_END)
        }
    }

    /**
     * This case-sensitive check is the same test parseMnemonic uses to choose the decrypt path.
     */
    fun isEncrypted(raw: String): Boolean = raw.contains(ENC_MARKER)

    // ---------- Restore ----------

    /** Pull the mnemonic back out of a backup file (plain text or encrypted). */
    fun parseMnemonic(raw: String, pin: String? = null): String? {
        val text = raw.trim()
        if (text.isBlank()) return null

        // Encrypted file — need PIN to decrypt
        if (text.contains(ENC_MARKER)) {
            // A missing PIN gives null, the same result as a wrong PIN or a corrupt file.
            if (pin.isNullOrBlank()) return null
            return decryptMnemonic(text, pin)
        }

        // Plain text: extract between markers
        val start = text.indexOf(MARKER, ignoreCase = true)
        val end = text.indexOf(END, ignoreCase = true)
        // Markers are used only when END follows MARKER; if END is missing or comes first, the
        // fallback below runs.
        val candidate = when {
            start >= 0 && end > start -> text.substring(start + MARKER.length, end).trim()
            else -> null
        } ?: run {
            // Fallback: join the lines that are not headers, keys or markers.
            text.lines()
                .map { it.trim() }
                .filter {
                    // This drops header, warning, `key=value` and marker lines, so a file holding
                    // only bare words passes through joined by single spaces. If every line is
                    // dropped, the whole trimmed text is tried instead.
                    it.isNotEmpty() &&
                    !it.startsWith("#") &&
                    !it.startsWith("Tallavik", ignoreCase = true) &&
                    !it.contains("=") &&
                    !it.contains("-----") &&
                    !it.contains("Do not share", ignoreCase = true) &&
                    !it.contains("Encrypted with", ignoreCase = true)
                }
                .joinToString(" ")
                .ifBlank { text }
        }
        val words = MnemonicWallet.normalizeMnemonic(candidate)
        return if (MnemonicWallet.isValidMnemonic(words)) words else null
    }

    private fun decryptMnemonic(text: String, pin: String): String? {
        return try {
            val lines = text.lines().map { it.trim() }
            // substringAfter splits at the first `=` only, so Base64 padding survives; for
            // example, `salt=AbC=` gives `AbC=`.
            val salt = lines.firstOrNull { it.startsWith("salt=") }?.substringAfter("=") ?: return null
            val iv = lines.firstOrNull { it.startsWith("iv=") }?.substringAfter("=") ?: return null
            val dataB64 = lines.firstOrNull { it.startsWith("data=") }?.substringAfter("=") ?: return null

            val key = deriveKey(pin, b64d(salt))
            val cipher = Cipher.getInstance("AES/GCM/NoPadding").apply {
                init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, b64d(iv)))
            }
            val plain = cipher.doFinal(b64d(dataB64))
            val words = MnemonicWallet.normalizeMnemonic(String(plain, Charsets.UTF_8))
            if (MnemonicWallet.isValidMnemonic(words)) words else null
        } catch (_: Exception) {
            null
        }
    }

    private fun deriveKey(pin: String, salt: ByteArray): SecretKeySpec {
        // A 256-bit derived length makes the key AES-256.
        val spec = PBEKeySpec(pin.toCharArray(), salt, ITERATIONS, 256)
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        val keyBytes = factory.generateSecret(spec).encoded
        return SecretKeySpec(keyBytes, "AES")
    }

    private fun b64(bs: ByteArray): String = Base64.getEncoder().encodeToString(bs)
    /**
     * The standard Base64 decoder throws on URL-safe characters, and decryptMnemonic turns that
     * into null.
     */
    private fun b64d(s: String): ByteArray = Base64.getDecoder().decode(s)
}
