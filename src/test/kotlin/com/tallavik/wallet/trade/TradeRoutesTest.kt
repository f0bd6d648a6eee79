/*
 * Tests the trade flows against the stub backend: local buy orders, pay-link intents, payment
 * requests with their QR code and link, and the scan screen. Some tests drive the whole unlocked
 * MainActivity. Others replace its content with routes(), a NavHost holding tradeRoutes plus plain
 * home and send routes, where the send route prints its token id and scanned address so navigation
 * results can be read as text. Payment requests are created directly through TallavikApi and
 * checked in the backend's stored maps.
 */
package com.tallavik.wallet.trade

import android.Manifest
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.material3.Text
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.wallet.ui3.WalletViewModel
import app.wallet.ui3.tradeRoutes
import com.tallavik.wallet.MainActivity
import com.tallavik.wallet.api.TallavikApi
import com.tallavik.wallet.testing.AppTestRunner
import com.tallavik.wallet.testing.Stubs
import com.tallavik.wallet.testing.TestWallet
import com.tallavik.wallet.testing.TestWallet.unlock
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h880dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TradeRoutesTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * Matches substrings, so waitFor("Continue payment") also finds "Continue payment in PayNest".
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    private fun waitFor(text: String) = rule.waitUntil(10_000) { shown(text) }
    private fun tap(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()
    private val backend get() = Stubs.server.backend

    /**
     * Blocks the calling thread until the backend returns the request; its id is used to build the
     * links.
     */
    private fun newRequest(amount: String) = runBlocking {
        TallavikApi().createPaymentRequest("payee", "", "TRON", amount, "TUEZSdKsoDHQMeZwihtdoBiN46zxhGWYdH", "", "Dinner")
    }

    @Test
    fun buyOrderFromTheLocalTabIsListedThenMarkedPaid() {
        TestWallet.install()
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.unlock()
            rule.onNodeWithText("Local").performClick()
            waitFor("Vodafone Cash")
            // The bank method is still pending, so it is not offered.
            assertEquals(false, shown("Bank transfer"))
            // Below the method's minimum (100 EGP): the server refuses and nothing is listed.
            rule.onAllNodes(hasSetTextAction())[0].performTextInput("50")
            tap("Create buy order")
            waitFor("amount_below_min")
            // The refused order leaves the backend's order map empty.
            assertEquals(0, backend.otcOrders.size)
            // Appended to the earlier "50", which makes "500", the fiat amount asserted below.
            rule.onAllNodes(hasSetTextAction())[0].performTextInput("0")
            tap("Create buy order")
            waitFor("Awaiting payment")
            val order = backend.otcOrders.values.single()
            assertEquals("buy", order.get("side").asString)
            assertEquals("eg_vodafone", order.get("paymentMethodId").asString)
            assertEquals(500.0, order.get("fiatAmount").asDouble, 0.0)
            assertEquals(TestWallet.keys.tronAddress, order.get("payoutUsdtAddress").asString)
            assertTrue(shown("9.71 USDT"))
            // The snackbar lies over the list until it goes.
            rule.waitUntil(10_000) { !shown("Buy order created") }
            tap("I sent local payment")
            waitFor("Under review")
            // The status is read again from the order object taken above.
            assertEquals("user_marked_paid", order.get("status").asString)
        }
    }

    @Test
    fun payLinkIntentOpensTheRequestOnceUnlocked() {
        TestWallet.install()
        val request = newRequest("12.5")
        // An explicit intent for MainActivity that carries the app-scheme pay link.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("tallavik://pay/${request.id}"), ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(link).use { scenario ->
            assertEquals(false, shown("Payment due"))
            rule.unlock()
            waitFor("12.5 USDT")
            assertTrue(shown("Dinner"))
            // Once the request is shown, the pending id has been used up.
            scenario.onActivity { assertEquals(null, it.vm.uiState.value.pendingPayRequestId) }
        }
        // Paid meanwhile: the web form of the link now says so.
        runBlocking { TallavikApi().markPaymentRequestPaid(request.id, "0xabc", null) }
        // The same intent, relaunched with the https form of the link.
        link.data = Uri.parse("https://wallet.example/pay/${request.id}")
        ActivityScenario.launch<MainActivity>(link).use {
            rule.unlock()
            waitFor("This request was already paid")
        }
    }

    /** The trade routes in a NavHost of their own, with a send route that shows what it was given. */
    private fun routes(start: String, setUp: (WalletViewModel) -> Unit = {}) = ActivityScenario.launch(MainActivity::class.java).also { s ->
        s.onActivity { a ->
            setUp(a.vm)
            a.setContent {
                val nav = rememberNavController()
                NavHost(nav, start) {
                    composable("home") { Text("home") }
                    // Prints the tokenId argument and the scanned_address saved on the entry, or
                    // null when either is absent.
                    composable("send/{tokenId}") { Text("send ${it.arguments?.getString("tokenId")} to ${it.savedStateHandle.get<String>("scanned_address")}") }
                    // The routes under test share the activity's view model and this nav
                    // controller.
                    tradeRoutes(a.vm, nav)
                }
            }
        }
    }

    @Test
    fun paymentRequestIsCreatedWithQrAndLinkAndCanBePaid() {
        TestWallet.install()
        // The created request's toAddress is taken from this address, as asserted below.
        routes("pay-create") { vm -> vm.uiState.update { it.copy(tronAddress = TestWallet.keys.tronAddress) } }.use { scenario ->
            waitFor("Payment request")
            tap("Create payment link")
            // An empty amount is refused before any request is made.
            waitFor("Enter a valid amount")
            rule.onNode(hasSetTextAction() and hasText("Amount")).performTextInput("7.25")
            rule.onNode(hasSetTextAction() and hasText("Label")).performTextInput("Rent")
            tap("Create payment link")
            waitFor("7.25 USDT")
            val created = backend.paymentRequests.values.single()
            assertEquals(TestWallet.keys.tronAddress, created.get("toAddress").asString)
            assertEquals("Rent", created.get("label").asString)
            assertTrue(shown("wallet.example/pay/" + created.get("id").asString))
            // The QR code is drawn in pure black, which nothing else on this screen uses.
            val shot = Bitmap.createBitmap(400, 880, Bitmap.Config.ARGB_8888)
            scenario.onActivity { a -> a.window.decorView.draw(Canvas(shot)) }
            // Samples every second pixel in both directions, 200 × 440 = 88,000 samples in all, so
            // 500 samples stand for about 2,000 black pixels.
            val black = (0 until shot.width step 2).sumOf { x -> (0 until shot.height step 2).count { y -> shot.getPixel(x, y) == Color.BLACK } }
            assertTrue("QR drawn", black > 500)
        }
        val request = newRequest("3")
        routes("pay/${request.id}").use { scenario ->
            waitFor("Continue payment")
            tap("Continue payment in PayNest")
            waitFor("send usdt_tron")
            scenario.onActivity { a ->
                val prefill = a.vm.uiState.value.pendingPayPrefill!!
                // The prefill carries the payee address, the amount "3" and the request id.
                assertEquals(listOf("TUEZSdKsoDHQMeZwihtdoBiN46zxhGWYdH", "3", request.id), listOf(prefill.to, prefill.amount, prefill.paymentRequestId))
                assertEquals(request.id, a.vm.uiState.value.activePayRequestId)
            }
        }
    }

    @Test
    fun scannedPayLinkOpensTheRequestAndAScannedAddressOpensSend() {
        TestWallet.install()
        // Camera permission is granted up front, so the scan screen does not stop to ask for it.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        val request = newRequest("4")
        routes("scan-to-send").use {
            rule.waitForIdle()
            // Scanning a pay link opens its request page.
            ProcessCameraProvider.show("tallavik://pay/${request.id}")
            waitFor("4 USDT")
        }
        routes("scan-to-send").use {
            rule.waitForIdle()
            ProcessCameraProvider.show("tron:TUEZSdKsoDHQMeZwihtdoBiN46zxhGWYdH?amount=1")
            // No balances yet: the send screen of "eth", with the address stripped of scheme and query.
            waitFor("send eth to TUEZSdKsoDHQMeZwihtdoBiN46zxhGWYdH")
            // One code per scan: a second one is ignored.
            ProcessCameraProvider.show("tallavik://pay/${request.id}")
            // A second scan after the first has already navigated to the send screen.
            rule.waitForIdle()
            assertEquals(false, shown("4 USDT"))
        }
    }
}
