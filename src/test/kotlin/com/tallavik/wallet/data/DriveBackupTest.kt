/*
 * Round-trips a 12-word phrase through DriveBackup's PIN-encrypted file format and checks that
 * plain files and bare words are read back unchanged.
 */
package com.tallavik.wallet.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class DriveBackupTest {
    private val words = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about"

    @Test fun encryptedRoundTripWrongPinAndPlainText() {
        val enc = DriveBackup.buildEncryptedFileContent(words, "Wallet 1", "482913")
        // The encrypted content must not carry the phrase in readable form.
        assertFalse(enc.contains("abandon"))
        assertEquals(words, DriveBackup.parseMnemonic(enc, "482913"))
        // A PIN that differs in one digit gives null, not wrong words.
        assertNull(DriveBackup.parseMnemonic(enc, "482914"))
        // Without a PIN the encrypted content cannot be read.
        assertNull(DriveBackup.parseMnemonic(enc))
        // Plain files, and bare words, pass through.
        assertEquals(words, DriveBackup.parseMnemonic(DriveBackup.buildFileContent(words, "Wallet 1")))
        assertEquals(words, DriveBackup.parseMnemonic(words))
    }
}
