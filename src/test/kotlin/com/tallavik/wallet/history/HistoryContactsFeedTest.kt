package com.tallavik.wallet.history

import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.lifecycle.LifecycleRegistry
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import kotlinx.coroutines.Dispatchers
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.tallavik.wallet.MainActivity
import com.tallavik.wallet.data.AddressBookStore
import com.tallavik.wallet.data.TxDirection
import com.tallavik.wallet.notify.ActivityFeedStore
import com.tallavik.wallet.testing.AppTestRunner
import com.tallavik.wallet.testing.TestWallet
import com.tallavik.wallet.testing.TestWallet.unlock
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The asset, contacts and notifications routes through MainActivity. Home (another issue) has no
 * links to them yet, so [open] navigates programmatically: the NavController is found among the
 * activity's lifecycle observers.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h880dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HistoryContactsFeedTest {
    // Effects on the main thread as in the app (the test default resumes them on whichever thread finished).
    @OptIn(ExperimentalTestApi::class)
    @get:Rule val rule = createEmptyComposeRule(Dispatchers.Main)
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val faucet = "0x000000000000000000000000000000000000fa0c"

    @Suppress("UNCHECKED_CAST")
    private fun ActivityScenario<MainActivity>.open(route: String) = onActivity { a ->
        val observers = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }.get(a.lifecycle) as Iterable<Map.Entry<Any, Any>>
        val nav = observers.firstNotNullOf { (o, _) ->
            o.javaClass.declaredFields.firstNotNullOfOrNull { f -> f.isAccessible = true; f.get(o) as? NavController }
        }
        nav.navigate(route)
    }
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun waitFor(text: String) = rule.waitUntil(15_000) { shown(text) }
    private fun tap(text: String) = rule.onNodeWithText(text).performClick()

    @Test
    fun assetShowsTheSeededFundingAndItsDetailSheetSavesAReceipt() {
        TestWallet.install()
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.unlock()
            it.open("asset/eth")
            waitFor("Recent activity")
            waitFor("+0.5 ETH")
            tap("+0.5 ETH")
            waitFor("Download receipt")
            assertEquals(true, shown("Incoming transfer") && shown("From") && shown("Ethereum"))
            // Robolectric has no media store; the first inserted row's stream is this buffer.
            val png = ByteArrayOutputStream()
            shadowOf(app.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), png)
            tap("Download receipt")
            rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() != null }
            assertEquals("Receipt saved to gallery", ShadowToast.getTextOfLatestToast())
            assertEquals("PNG", String(png.toByteArray(), 1, 3))
        }
    }
}
