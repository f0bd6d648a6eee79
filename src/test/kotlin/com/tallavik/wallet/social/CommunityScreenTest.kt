package com.tallavik.wallet.social

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.tallavik.wallet.MainActivity
import com.tallavik.wallet.api.TallavikApi
import com.tallavik.wallet.api.saveCommunityProfile
import com.tallavik.wallet.testing.AppTestRunner
import com.tallavik.wallet.testing.Stubs
import com.tallavik.wallet.testing.TestWallet
import com.tallavik.wallet.testing.TestWallet.unlock
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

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

    @Test
    fun nicknamePostLikeCommentAlertsAndDelete() {
        TestWallet.install()
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.unlock()
            rule.onNodeWithText("Community").performClick()
            waitFor("No posts yet")
            rule.onNodeWithText("Nickname").performTextInput("Alice")
            rule.onNodeWithText("Save").performClick()
            waitFor("Edit")
            assertEquals("Alice", backend.users.values.single().nickname)

            rule.onNodeWithText("Share something…").performTextInput("Hello world")
            rule.onNodeWithText("Publish").performClick()
            waitFor("Hello world")
            val post = backend.posts.values.single()
            assertEquals("Hello world", post.body)

            tap("Like")
            until { post.likes.size == 1 && shown("1") }

            tap("Comments")
            rule.onNodeWithText("Write a comment").performTextInput("Nice")
            tap("Send")
            waitFor("Nice")
            assertEquals("Nice", backend.comments.values.single().body)
            tap("Delete comment")
            until { backend.comments.isEmpty() && !shown("Nice") }

            // Another device likes the post: its author gets an alert.
            val other = TallavikApi()
            runBlocking {
                other.saveCommunityProfile("device-b", "secret-b", null, null, null, "Bob")
                other.toggleCommunityLike("device-b", "secret-b", post.id)
            }
            tap("Alerts")
            waitFor("Bob liked your post")
            until { backend.notes.single().read }

            tap("Delete")
            until { backend.posts.isEmpty() && shown("Post deleted") && !shown("Hello world") }
        }
    }
}
