/*
 * Exercises MainActivity's settings screens through Compose UI tests on a 400dp by 880dp screen,
 * checking both what is shown and what SecureWalletStore has saved. Small helpers wrap node
 * lookups. shown and waitFor poll visible text. tap scrolls a node into view before clicking,
 * while click taps it in place, and type replaces a field's text. answerPicker plays back a result
 * for the activity's last started-for-result intent. The tests cover toggles and the layout
 * direction, legal and support links, an encrypted backup file restored on a new install, and
 * custom tokens and networks checked against the Stubs server's EVM chain.
 */
package com.tallavik.wallet.settings

import android.app.Activity
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.wallet.ui3.WalletViewModel
import com.tallavik.wallet.MainActivity
import com.tallavik.wallet.data.DriveBackup
import com.tallavik.wallet.data.SecureWalletStore
import com.tallavik.wallet.data.TokenCatalog
import com.tallavik.wallet.testing.AppTestRunner
import com.tallavik.wallet.testing.Stubs
import com.tallavik.wallet.testing.TestWallet
import com.tallavik.wallet.testing.TestWallet.unlock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import stubs.EvmStub
import java.io.ByteArrayOutputStream

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h880dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {
    @get:Rule val rule = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Builds a new store on every call, so each assertion reads saved state through it rather than
     * through the view model.
     */
    private fun store() = SecureWalletStore(app)
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun waitFor(text: String) = rule.waitUntil(10_000) { shown(text) }
    /**
     * Scrolls first so rows below the visible part of the screen can be reached; click is used
     * where no scroll is needed.
     */
    private fun tap(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()
    private fun click(text: String) = rule.onNodeWithText(text).performClick()
    private fun type(label: String, text: String) = rule.onNodeWithText(label).performTextReplacement(text)
    private fun openSettings() {
        // Several nodes carry the text "Settings", so the first one is taken.
        rule.onAllNodesWithText("Settings").onFirst().performClick()
        waitFor("Hide balance")
    }

    // The picker's answer to the launcher's request, as the system document picker gives it.
    private fun answerPicker(scenario: ActivityScenario<MainActivity>, action: String, uri: Uri) = scenario.onActivity { a ->
        val request = shadowOf(a).nextStartedActivityForResult
        assertEquals(action, request.intent.action)
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun settingsTogglesPersistAndLanguageTurnsTheLayout() {
        TestWallet.install()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            rule.unlock()
            openSettings()
            tap("Hide balance")
            rule.onNodeWithText("Hide balance").assertIsOn()
            // A device without biometrics leaves the setting off; one that has them asks first, and the
            // setting follows the prompt.
            val biometrics = Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java))
            // With biometrics reported unavailable, the tap shows the message and the setting
            // stays off.
            biometrics.setCanAuthenticate(false)
            tap("Biometric unlock")
            waitFor("Biometrics unavailable on this device")
            assertFalse(store().isBiometricEnabled)
            biometrics.setCanAuthenticate(true)
            tap("Biometric unlock")
            // The setting is turned on only after the prompt succeeds, and the main looper is
            // idled so the success callback runs.
            rule.waitUntil(10_000) { ShadowBiometricPrompt.getCurrentPrompt() != null }
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            shadowOf(Looper.getMainLooper()).idle()
            rule.waitUntil(10_000) { store().isBiometricEnabled }
            // In the left-to-right layout, the section title starts within 100dp of the left edge.
            assertTrue(rule.onNodeWithText("General").getBoundsInRoot().left < 100.dp)
            tap("Language")
            // The Arabic text appearing shows the language has switched.
            waitFor("إخفاء الرصيد")
            // Right to left: the section title now starts at the right.
            assertTrue(rule.onNodeWithText("عام").getBoundsInRoot().left > 200.dp)
            // The language change does not lock the session.
            scenario.onActivity { assertTrue(it.vm.uiState.value.sessionUnlocked) }
        }
        // Checked after the activity has closed: all three flags are saved.
        assertTrue(store().isBalanceHidden && store().isBiometricEnabled && store().isLanguageAr)
        // A new start reads them back.
        val state = WalletViewModel(app).uiState.value
        assertTrue(state.balanceHidden && state.biometricEnabled && state.languageAr)
    }

    @Test
    fun legalDocumentsOpenTheirPagesOnTheWebSite() {
        TestWallet.install()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            rule.unlock()
            openSettings()
            tap("Privacy policy")
            waitFor("Open document")
            rule.onNodeWithText("Open document").performClick()
            // The button starts an outside activity for the privacy page, and its data string is
            // the expected address.
            scenario.onActivity { assertEquals("https://wallet.example/en/legal/privacy", shadowOf(it).nextStartedActivity.dataString) }
            // Back returns to the settings list before the next link.
            rule.onNodeWithContentDescription("Back").performClick()
            tap("All documents on the website")
            scenario.onActivity { assertEquals("https://wallet.example/en/legal", shadowOf(it).nextStartedActivity.dataString) }
            // The support links come from the backend's settings.
            waitFor("Telegram")
            tap("Telegram")
            scenario.onActivity { assertEquals("https://t.me/wallet_example", shadowOf(it).nextStartedActivity.dataString) }
        }
    }

    @Test
    fun backupFileWithPinRestoresTheSameWalletOnANewInstall() {
        TestWallet.install()
        // Registering an output stream for this URI captures whatever the app writes to the chosen
        // file.
        val saved = Uri.parse("content://backup.test/examplewallet-Main-backup.txt")
        val file = ByteArrayOutputStream()
        shadowOf(app.contentResolver).registerOutputStream(saved, file)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            rule.unlock()
            openSettings()
            tap("Backup")
            // The optional file PIN makes the saved file encrypted.
            rule.onNodeWithText("File PIN (optional)").performTextInput("1234")
            tap("Save to Google Drive")
            answerPicker(scenario, Intent.ACTION_CREATE_DOCUMENT, saved)
            waitFor("Backup file saved")
        }
        // Saving to the picked file also sets the store's driveSaved backup flag.
        assertTrue(store().getBackupFlags(null).driveSaved)
        // The captured bytes are read back as UTF-8 text, the form DriveBackup.isEncrypted checks.
        val text = file.toString(Charsets.UTF_8.name())
        assertTrue(DriveBackup.isEncrypted(text) && !text.contains("abandon"))

        // A new install: the language, a PIN of its own, then the file from the document picker.
        store().clear()
        // A supplier gives a fresh stream on each open, so the file can be read twice, first with
        // the wrong PIN and then with the right one.
        shadowOf(app.contentResolver).registerInputStreamSupplier(saved) { text.byteInputStream() }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            tap("English")
            tap("Continue")
            waitFor("Create your PIN")
            "5678".forEach { rule.onNodeWithText(it.toString()).performClick() }
            // The last clickable node on the PIN screen submits the first entry.
            rule.onAllNodes(hasClickAction()).onLast().performClick()
            waitFor("Confirm your PIN")
            "5678".forEach { rule.onNodeWithText(it.toString()).performClick() }
            waitFor("Recover from Google Drive")
            // A wrong PIN restores nothing and drops the file.
            click("Recover from Google Drive")
            answerPicker(scenario, Intent.ACTION_OPEN_DOCUMENT, saved)
            type("File PIN", "9999")
            click("Restore")
            // A wrong file PIN shows the error and saves no wallet.
            waitFor("Wrong PIN or corrupt file")
            assertFalse(store().hasWallet())
            // The file was dropped, so the picker has to be answered again.
            click("Recover from Google Drive")
            answerPicker(scenario, Intent.ACTION_OPEN_DOCUMENT, saved)
            type("File PIN", "1234")
            click("Restore")
            // Wait for the wallet to be saved, then for the home screen.
            rule.waitUntil(10_000) { store().hasWallet() }
            waitFor("Settings")
        }
        // The restored wallet has the installed wallet's ETH address, so the same keys came back.
        assertEquals(TestWallet.keys.ethAddress, store().ethAddress)
    }

    @Test
    fun customTokenByContractAndNetworkByRpc() {
        val contract = "0x00000000000000000000000000000000000000Aa"
        // Registered under the lowercased address while the field gets the mixed-case one, so the
        // lookup has to match regardless of case.
        Stubs.server.evm.chain(1).tokens[contract.lowercase()] = EvmStub.Token("TST", "Test Token", 8)
        TestWallet.install()
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.unlock()
            openSettings()
            tap("Networks & tokens")
            tap("+ Add custom token")
            type("Contract / mint address", contract)
            // Name, symbol and decimals come from the chain.
            waitFor("Test Token")
            // Symbol and decimals read from the chain are shown before the token is added.
            assertTrue(shown("TST") && shown("8"))
            tap("Add token")
            waitFor("TST · Test Token")
            val token = store().listCustomTokens().single()
            assertEquals(8, token.decimals)
            // The added token is enabled and can be found through TokenCatalog.
            assertTrue(token.id in store().enabledTokenIds && TokenCatalog.byId(token.id) != null)

            tap("+ Add custom network")
            type("Network name", "Devnet")
            type("RPC URL", "http://rpc.custom-chain.example")
            type("Chain ID", "31337")
            type("Currency symbol", "DEV")
            tap("Save")
            // A plain-HTTP RPC URL is refused before any chain check.
            waitFor("Use HTTPS for RPC in production")
            type("RPC URL", "https://rpc.custom-chain.example")
            type("Chain ID", "31338")
            tap("Save")
            // The RPC answers 31337, so an entered 31338 is refused with both numbers in the
            // message.
            waitFor("RPC chainId (31337) does not match (31338)")
            type("Chain ID", "31337")
            tap("Save")
            waitFor("Chain ID 31337")
            // After the matching ID is entered, exactly one custom network is saved, with chain ID
            // 31337.
            assertEquals(31337L, store().listCustomEvmNetworks().single().chainId)
            // The same chain again, or an official one, is refused.
            tap("+ Add custom network")
            type("Network name", "Again")
            type("RPC URL", "https://rpc.custom-chain.example")
            type("Chain ID", "31337")
            tap("Save")
            // The same chain ID as the saved network is refused.
            waitFor("Duplicate or official chainId — rejected")
            type("RPC URL", "https://ethereum.publicnode.com")
            // Chain 1 is refused as an official chain.
            type("Chain ID", "1")
            tap("Save")
            // Waits for the RPC check to finish before reading the message.
            rule.waitForIdle()
            rule.waitUntil(10_000) { !shown("Checking the RPC…") }
            assertTrue(shown("Duplicate or official chainId — rejected"))
            // Neither refused entry was saved.
            assertEquals(1, store().listCustomEvmNetworks().size)
        }
    }
}
