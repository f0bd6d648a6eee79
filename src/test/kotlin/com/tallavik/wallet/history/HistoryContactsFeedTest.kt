/*
 * Runs MainActivity end to end for the asset history, receipt, contacts and notifications routes,
 * with the stub wallet that TestWallet installs. The top-level helpers are shared by both classes.
 * open reaches a route by finding the NavController through reflection. launch starts the activity
 * and unlocks it. openFunding opens the ETH asset and its one seeded transfer. Each test installs
 * the wallet, and seeds the feed store where needed, before launching, so the activity reads that
 * data on start. A test owns the scenario it launches and closes it through use.
 */
package com.tallavik.wallet.history

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import app.wallet.feed.ActivityRow
import app.wallet.ui3.TransactionRow
import app.wallet.ui3.WalletViewModel
import app.wallet.ui3.sendAsset
import app.wallet.ui3.shortenAddress
import com.tallavik.wallet.MainActivity
import com.tallavik.wallet.data.AddressBookStore
import com.tallavik.wallet.data.TokenActivity
import com.tallavik.wallet.data.TokenCatalog
import com.tallavik.wallet.data.TxDirection
import com.tallavik.wallet.notify.ActivityFeedItem
import com.tallavik.wallet.notify.ActivityFeedStore
import com.tallavik.wallet.testing.AppTestRunner
import com.tallavik.wallet.testing.TestWallet
import com.tallavik.wallet.testing.TestWallet.unlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream

/**
 * Home (another issue) has no links to these routes yet, so [open] navigates programmatically: the
 * NavController is found among the activity's lifecycle observers.
 */
@Suppress("UNCHECKED_CAST")
internal fun ActivityScenario<MainActivity>.open(route: String) = onActivity { a ->
    val observers = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }.get(a.lifecycle) as Iterable<Map.Entry<Any, Any>>
    // Each observer's declared fields are scanned and the first one holding a NavController is
    // used; firstNotNullOf throws if no observer has one.
    val nav = observers.firstNotNullOf { (o, _) ->
        o.javaClass.declaredFields.firstNotNullOfOrNull { f -> f.isAccessible = true; f.get(o) as? NavController }
    }
    // onActivity runs on the main thread, where navigation must happen.
    nav.navigate(route)
}
/**
 * onActivity runs its block before returning, so vm is set by then; the !! fails the test if it is
 * not.
 */
internal fun ActivityScenario<MainActivity>.vm(): WalletViewModel { var vm: WalletViewModel? = null; onActivity { vm = it.vm }; return vm!! }
/**
 * Returns a Boolean instead of asserting, so it serves both in wait conditions and in checks that
 * something is gone.
 */
internal fun ComposeTestRule.shown(text: String) = onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
/**
 * waitUntil throws once 15 s pass without the text appearing.
 */
internal fun ComposeTestRule.waitFor(text: String) = waitUntil(15_000) { shown(text) }
/**
 * onNodeWithText fails when the text matches no node or more than one.
 */
internal fun ComposeTestRule.tap(text: String) = onNodeWithText(text).performClick()
/**
 * The caller receives the scenario and must close it.
 */
internal fun ComposeTestRule.launch() = ActivityScenario.launch(MainActivity::class.java).also { unlock() }

// The seed funds ETH with one transfer from the stubs' faucet.
internal fun ComposeTestRule.openFunding(sc: ActivityScenario<MainActivity>) {
    // Opens the ETH asset, waits for the seeded +0.5 ETH transfer and taps it, leaving its detail
    // sheet open.
    sc.open("asset/eth")
    waitFor("Recent activity")
    waitFor("+0.5 ETH")
    tap("+0.5 ETH")
    waitFor("Download receipt")
}

/** The receipt, with effects on the main thread as in the app (the test default resumes them on whichever thread finished). */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h880dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReceiptTest {
    @OptIn(ExperimentalTestApi::class)
    @get:Rule val rule = createEmptyComposeRule(Dispatchers.Main)
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun assetShowsTheSeededFundingAndItsDetailSheetSavesAReceipt() = with(rule) {
        TestWallet.install()
        launch().use { sc ->
            openFunding(sc)
            assertEquals(true, shown("Incoming transfer") && shown("From") && shown("Ethereum") && shown("Send to this address"))
            // Robolectric has no media store; the first inserted row's stream is this buffer.
            val png = ByteArrayOutputStream()
            // The URI is the images collection plus row id 1.
            shadowOf(app.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), png)
            tap("Download receipt")
            // Idling the main looper inside the condition lets the posted save and its toast run
            // while waiting.
            waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() != null }
            assertEquals("Receipt saved to gallery", ShadowToast.getTextOfLatestToast())
            // Bytes 1 to 3 of the PNG signature are the letters PNG.
            assertEquals("PNG", String(png.toByteArray(), 1, 3))
        }
    }
}

/** The asset, contacts and notifications routes through MainActivity, and the direction rule. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h880dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HistoryContactsFeedTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    // A text field in a dialog never idles under Robolectric wider than 320dp (robolectric#8460).
    @Test @Config(qualifiers = "w320dp-h880dp")
    fun senderSavedFromTheDetailSheetIsListedPrefillsSendAndIsDeleted() = with(rule) {
        TestWallet.install()
        launch().use { sc ->
            openFunding(sc)
            // single() fails unless the ETH history holds exactly the one seeded transfer; its
            // counterparty is the faucet.
            val faucet = sc.vm().uiState.value.assetHistory.single().counterparty
            // Nodes that also carry "Received" are left out, which rules out the transaction row
            // itself; the first remaining clickable node with the shortened faucet address is
            // tapped.
            onAllNodes(hasText(shortenAddress(faucet)) and hasClickAction() and !hasText("Received")).onFirst().performClick()
            waitFor("Save contact")
            // The save dialog has only one text field, the name.
            onNode(hasSetTextAction()).performTextReplacement("Faucet")
            tap("Save")
            waitFor("Faucet")
            // A new AddressBookStore reads the name, which shows it was stored, not just shown.
            assertEquals("Faucet", AddressBookStore(app).displayName(faucet))
            Espresso.pressBack()

            sc.open("contacts")
            waitFor("Contacts")
            waitFor("Faucet")
            // With a single contact there is only one Send button.
            onNodeWithContentDescription("Send").performClick()
            // The send screen opens on the contact's address.
            waitFor("Send ETH")
            // The send field holds the contact's full address.
            onNode(hasSetTextAction() and hasText(faucet)).assertExists()
            Espresso.pressBack()
            waitFor("Faucet")

            onNodeWithContentDescription("Delete").performClick()
            // The confirmation text is matched exactly, curly quotes and dash included.
            waitFor("Only the name “Faucet” is removed — the address stays on-chain history.")
            tap("Delete")
            waitFor("No contacts yet")
            // After deletion the address has no entry.
            assertNull(AddressBookStore(app).find(faucet))
        }
    }

    // The seed's two deposits come from the stub's faucet; the send spends one of them.
    @Test
    fun btcAssetListsTheSeededDepositsAndASend() = with(rule) {
        TestWallet.install()
        launch().use { sc ->
            val to = "bc1qar0srrr7xfkvy5l643lydnw9re59gtzzwf5mdq"
            // The send goes straight through the view model and is awaited before the asset screen
            // opens, so the history already holds it.
            runBlocking { sc.vm().sendAsset(TokenCatalog.byId("btc")!!, to, "0.0001", "TRX") }
            sc.open("asset/btc")
            waitFor("+0.0015 BTC")
            assertEquals(true, shown("+0.0005 BTC") && shown("Sent"))
            val history = sc.vm().uiState.value.assetHistory
            // History is newest first: the send, then the two seeded deposits.
            assertEquals(listOf(TxDirection.OUT, TxDirection.IN, TxDirection.IN), history.map { it.direction })
            // For an outgoing entry the counterparty is the recipient.
            assertEquals(to, history[0].counterparty)
        }
    }

    /**
     * Two feed entries, one outgoing USDT and one incoming TRX, both unread; written before launch
     * so the activity sees them on start.
     */
    private fun seedFeed() = ActivityFeedStore(app).run {
        add(TxDirection.OUT, "1", "USDT", "TRON", "bb22", "https://tronscan.org/#/transaction/bb22", "TXyz", "usdt_tron")
        add(TxDirection.IN, "5", "TRX", "TRON", "aa11", "https://tronscan.org/#/transaction/aa11", "TAbc", "trx")
    }

    @Test
    fun notificationsListTheFeedAndMarkAllRead() = with(rule) {
        TestWallet.install()
        seedFeed()
        launch().use { sc ->
            sc.open("notifications")
            waitFor("+5 TRX")
            assertEquals(true, shown("−1 USDT"))
            assertEquals(2, sc.vm().uiState.value.activityUnread)
            tap("Mark all read")
            // Marking runs in the background, so the test waits for the count to drop.
            waitUntil(10_000) { sc.vm().uiState.value.activityUnread == 0 }
            // The store itself is cleared, not only the UI state.
            assertEquals(0, ActivityFeedStore(app).unreadCount())
        }
    }

    @Test
    fun notificationTapWithAFeedIdOpensThatItemAfterUnlock() = with(rule) {
        TestWallet.install()
        seedFeed()
        // The extras say to open the activity feed at the incoming entry whose hash is aa11.
        val tap = Intent(app, MainActivity::class.java).putExtra("open_tx_activity", true).putExtra("tx_feed_id", "IN:aa11")
        // Launched with the intent rather than through launch(), so unlock is called here.
        ActivityScenario.launch<MainActivity>(tap).use { sc ->
            unlock()
            waitFor("Notifications")
            waitFor("Download receipt")
            assertEquals(true, shown("Incoming transfer") && shown("TRON") && shown("Send to this address"))
            // Once the entry has been opened the pending id is cleared.
            assertNull(sc.vm().uiState.value.pendingFeedId)
        }
    }

    // The Kotlin `when`s that replaced the R8 direction tables: title and sign per direction.
    @Test
    fun directionSetsTheRowTitleAndSign() = with(rule) {
        // The activity's content is replaced, so only the two row composables are shown, without
        // the lock screen.
        ActivityScenario.launch(MainActivity::class.java).use { sc ->
            sc.onActivity {
                it.setContent {
                    Column {
                        // For every direction one history row and one feed row are drawn, with
                        // amounts 2 and 3 so the two kinds can be told apart.
                        TxDirection.entries.forEach { d ->
                            TransactionRow(TokenActivity(d.name, d, "2", "0xabc", null, "", "ETH"), null) {}
                            ActivityRow(ActivityFeedItem(d.name, d, "3", "TRX", "TRON", d.name, "")) {}
                        }
                    }
                }
            }
            // Incoming rows get a plus, outgoing rows a minus sign (U+2212, not a hyphen), and
            // self rows no sign.
            listOf("Received", "+2 ETH", "Sent", "−2 ETH", "Self", "2 ETH", "Incoming transfer", "+3 TRX",
                "Outgoing transfer", "−3 TRX", "Self transfer", "3 TRX").forEach { onNodeWithText(it).assertExists() }
        }
    }
}
