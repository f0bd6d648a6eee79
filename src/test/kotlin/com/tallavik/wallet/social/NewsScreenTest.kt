/*
 * Checks the news screen end to end against the stub backend. It first writes two solid-colour PNG
 * covers into the backend's uploads and points the seed's first two news entries at them, all
 * before the activity launches. The test then unlocks a pre-installed wallet and opens News. It
 * proves the covers really render by counting exact-colour pixels in a screenshot, filters by the
 * Updates chip, and checks that tapping a row starts an activity for the article's web address.
 */
package com.tallavik.wallet.social

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.tallavik.wallet.MainActivity
import com.tallavik.wallet.testing.AppTestRunner
import com.tallavik.wallet.testing.Stubs
import com.tallavik.wallet.testing.TestWallet
import com.tallavik.wallet.testing.TestWallet.unlock
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h880dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NewsScreenTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * True when at least one node has exactly this text. Unlike onNodeWithText, it does not fail
     * when there are zero or several matches, so it can be polled inside waitUntil.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun newsFromTheBackendFilterByCategoryAndOpenTheArticlePage() {
        TestWallet.install()
        // "USDT fees on TRON" and "Wallet update" have covers the backend serves: a blue and a green PNG.
        val backend = Stubs.server.backend
        val news = Stubs.server.seed.getAsJsonObject("backend").getAsJsonArray("news")
        // Index 0 gets blue and index 1 gets green. The indexes follow the order of the seed's
        // news array, which the comment above ties to the two titles.
        listOf(0 to Color.BLUE, 1 to Color.GREEN).forEach { (i, color) ->
            val png = ByteArrayOutputStream().also { Bitmap.createBitmap(640, 280, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
            backend.uploads["/uploads/cover$i.png"] = png.toByteArray()
            news[i].asJsonObject.addProperty("coverImageUrl", backend.baseUrl + "/uploads/cover$i.png")
        }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            rule.unlock()
            rule.onNodeWithText("News").performClick()
            rule.waitUntil(10_000) { shown("USDT fees on TRON") && shown("Wallet update") && shown("BNB this week") }
            // Both covers (140dp high) are drawn.
            rule.waitUntil(10_000) {
                // Sized to the configured 400dp by 880dp screen.
                val shot = Bitmap.createBitmap(400, 880, Bitmap.Config.ARGB_8888)
                scenario.onActivity { a -> a.window.decorView.draw(Canvas(shot)) }
                val pixels = IntArray(400 * 880).also { shot.getPixels(it, 0, 400, 0, 0, 400, 880) }
                // A 140dp cover that is at most 400 wide gives at most 140 × 400 = 56,000 pixels.
                // A threshold of 20,000 per colour allows for padding or cropping but still fails
                // if a cover is missing.
                listOf(Color.BLUE, Color.GREEN).all { color -> pixels.count { it == color } > 20_000 }
            }
            // The chip comes before the rows' category labels.
            rule.onAllNodesWithText("Updates").onFirst().performClick()
            // Filtering may land a frame later, so the test waits for the other categories' rows
            // to disappear instead of asserting at once.
            rule.waitUntil(10_000) { !shown("USDT fees on TRON") && !shown("BNB this week") }
            assertEquals(true, shown("Wallet update"))
            // The chip reads "Updates" but the view model stores the lowercase key.
            scenario.onActivity { assertEquals("updates", it.vm.uiState.value.newsCategory) }
            rule.onNodeWithText("Wallet update").performClick()
            // The row opens an external view intent rather than an in-app screen, and
            // Robolectric's shadow application hands back that recorded intent.
            val opened = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
            assertEquals("https://wallet.example/en/news/wallet-update", opened.dataString)
        }
    }
}
