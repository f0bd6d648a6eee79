/*
 * UI tests of MainActivity's community tab, checking each action both on screen and in the Stubs
 * server backend's users, posts, comments, notes and uploads. until polls any condition for up to
 * 10 seconds, and tap finds a node by content description. The image test feeds pictures in
 * through the activity's result path. It then screenshots the decor view and counts pixels near a
 * color, showing that images stored on the backend are drawn on screen. Another device is
 * simulated with a separate TallavikApi client acting as device-b.
 */
package com.tallavik.wallet.social

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.tallavik.wallet.MainActivity
import com.tallavik.wallet.api.TallavikApi
import com.tallavik.wallet.api.saveCommunityProfile
import com.tallavik.wallet.testing.AppTestRunner
import com.tallavik.wallet.testing.Stubs
import com.tallavik.wallet.testing.TestWallet
import com.tallavik.wallet.testing.TestWallet.unlock
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import kotlin.math.abs

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h880dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CommunityScreenTest {
    @get:Rule val rule = createEmptyComposeRule()

    private val backend get() = Stubs.server.backend
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun waitFor(text: String) = rule.waitUntil(10_000) { shown(text) }
    private fun until(check: () -> Boolean) = rule.waitUntil(10_000, check)
    private fun tap(description: String) = rule.onNodeWithContentDescription(description).performClick()

    // The community tab, its nickname saved.
    private fun joinAsAlice() {
        rule.onNodeWithText("Community").performClick()
        waitFor("No posts yet")
        rule.onNodeWithText("Nickname").performTextInput("Alice")
        rule.onNodeWithText("Save").performClick()
        waitFor("Edit")
    }

    @Test
    fun nicknamePostLikeCommentAlertsAndDelete() {
        TestWallet.install()
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.unlock()
            joinAsAlice()
            // Exactly one user exists on the backend, named Alice.
            assertEquals("Alice", backend.users.values.single().nickname)

            rule.onNodeWithText("Share something…").performTextInput("Hello world")
            rule.onNodeWithText("Publish").performClick()
            waitFor("Hello world")
            val post = backend.posts.values.single()
            assertEquals("Hello world", post.body)

            tap("Like")
            // The like reaches the backend and the count 1 is shown.
            until { post.likes.size == 1 && shown("1") }

            tap("Comments")
            rule.onNodeWithText("Write a comment").performTextInput("Nice")
            tap("Send")
            waitFor("Nice")
            assertEquals("Nice", backend.comments.values.single().body)
            tap("Delete comment")
            // Deleting the comment removes it from both the backend and the screen.
            until { backend.comments.isEmpty() && !shown("Nice") }

            // Another device likes the post: its author gets an alert.
            val other = TallavikApi()
            runBlocking {
                other.saveCommunityProfile("device-b", "secret-b", null, null, null, "Bob")
                other.toggleCommunityLike("device-b", "secret-b", post.id)
            }
            tap("Alerts")
            waitFor("Bob liked your post")
            // Opening the alerts marks the single note as read on the backend.
            until { backend.notes.single().read }

            tap("Delete")
            // Deleting the post removes it from the backend and the feed, and shows the
            // confirmation.
            until { backend.posts.isEmpty() && shown("Post deleted") && !shown("Hello world") }
        }
    }

    /** A picked image: [color] in PNG at a content URI, the way a gallery app hands it over. */
    private fun pick(scenario: ActivityScenario<MainActivity>, name: String, color: Int) {
        // A 64 by 64 bitmap filled with one color, encoded as PNG.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = Uri.parse("content://gallery/$name")
        shadowOf(ApplicationProvider.getApplicationContext<Application>().contentResolver).registerInputStream(uri, png.toByteArray().inputStream())
        // Answers the activity's latest for-result request, so it must come after the tap that
        // opened the picker.
        scenario.onActivity { a -> shadowOf(a).run { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri)) } }
    }

    /** Pixels of the screen within a few steps of [color] (the JPEG re-encoding shifts it a little). */
    private fun pixels(scenario: ActivityScenario<MainActivity>, color: Int): Int {
        // A 400 by 880 pixel bitmap, the size named in the class's screen qualifiers.
        val shot = Bitmap.createBitmap(400, 880, Bitmap.Config.ARGB_8888)
        scenario.onActivity { a -> a.window.decorView.draw(Canvas(shot)) }
        val all = IntArray(400 * 880).also { shot.getPixels(it, 0, 400, 0, 0, 400, 880) }
        // A pixel counts when each of red, green and blue is within 11 of the target; for magenta
        // (255, 0, 255), a pixel of (250, 8, 247) counts.
        return all.count { p -> listOf(Color::red, Color::green, Color::blue).all { c -> abs(c(p) - c(color)) < 12 } }
    }

    @Test
    fun pickedAvatarAndPostImageUploadAndShowFromTheBackend() {
        TestWallet.install()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            rule.unlock()
            joinAsAlice()
            // The avatar: tapped, picked, uploaded, and drawn on the profile (a 40dp circle).
            rule.onNodeWithText("A").performClick()
            pick(scenario, "avatar", Color.MAGENTA)
            // At one pixel per dp, a 40dp circle covers about 1,257 pixels, so more than 1000
            // matching pixels shows it is drawn.
            until { backend.users.values.single().avatarUrl != null && pixels(scenario, Color.MAGENTA) > 1000 }

            rule.onNodeWithText("Share something…").performTextInput("With a picture")
            tap("Attach image")
            pick(scenario, "photo", Color.CYAN)
            // Waits until the attachment is in place before publishing.
            until { rule.onAllNodesWithContentDescription("Remove image").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("Publish").performClick()
            waitFor("With a picture")
            // The image URL is the backend's base URL followed by an upload path, and that path
            // must be stored in uploads.
            assertTrue(backend.posts.values.single().imageUrl!!.removePrefix(backend.baseUrl) in backend.uploads)
            // The post's image (180dp high) and the author's avatar on the post are drawn.
            until { pixels(scenario, Color.CYAN) > 20_000 && pixels(scenario, Color.MAGENTA) > 1800 }
        }
    }

    @Test
    fun theAuthorEditsOwnPostAndAnEmptyTextIsRefused() {
        TestWallet.install()
        // Bob's post exists before launch, so it is in the first feed load.
        runBlocking {
            TallavikApi().saveCommunityProfile("device-b", "secret-b", null, null, null, "Bob")
            TallavikApi().createCommunityPost("device-b", "secret-b", "Bob's post", null)
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.unlock()
            rule.onNodeWithText("Community").performClick()
            rule.onNodeWithText("Nickname").performTextInput("Alice")
            rule.onNodeWithText("Save").performClick()
            rule.onNodeWithText("Share something…").performTextInput("First text")
            rule.onNodeWithText("Publish").performClick()
            until { shown("First text") && shown("Bob's post") }
            // Only the user's own post offers Edit.
            assertEquals(1, rule.onAllNodesWithContentDescription("Edit").fetchSemanticsNodes().size)

            tap("Edit")
            // The edit field is the text field that holds the current text.
            rule.onNode(hasSetTextAction() and hasText("First text")).performTextReplacement("Second text")
            rule.onNodeWithText("Save").performClick()
            until { shown("Post updated") && backend.posts.values.any { it.body == "Second text" } }
            rule.onNodeWithText("News").performClick()
            rule.onNodeWithText("Community").performClick()
            // Leaving the tab and coming back reloads the feed, which shows only the new text.
            until { shown("Second text") && !shown("First text") }

            tap("Edit")
            rule.onNode(hasSetTextAction() and hasText("Second text")).performTextClearance()
            rule.onNodeWithText("Save").performClick()
            // Saving empty text shows the refusal code, and the post keeps its earlier text on
            // screen and on the backend.
            waitFor("empty_post")
            assertTrue(shown("Second text") && backend.posts.values.any { it.body == "Second text" })
        }
    }
}
