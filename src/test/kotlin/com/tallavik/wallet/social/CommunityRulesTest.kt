/*
 * Drives the community feed actions of WalletViewModel directly, without UI, against the Stubs
 * server's backend. A second client, other, acts as device-b with the nickname Bob and creates
 * posts and likes. vm acts as this device, and s re-reads its uiState after each call. The tests
 * cover paging by 20 with offsets, refresh and sort starting the feed again, deletion allowed only
 * for the author, and a reported post being hidden from the reporter.
 */
package com.tallavik.wallet.social

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.wallet.ui3.LoadCommunityFeedJob
import app.wallet.ui3.SubmitReportCoroutine
import app.wallet.ui3.WalletViewModel
import app.wallet.ui3.deletePostSuspend
import app.wallet.ui3.publishCommunityPost
import app.wallet.ui3.saveNickname
import com.tallavik.wallet.api.TallavikApi
import com.tallavik.wallet.api.saveCommunityProfile
import com.tallavik.wallet.testing.AppTestRunner
import com.tallavik.wallet.testing.Stubs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class CommunityRulesTest {
    private val backend get() = Stubs.server.backend
    private val other = TallavikApi()
    private lateinit var vm: WalletViewModel
    private val s get() = vm.uiState.value

    private fun otherPost(text: String) = runBlocking { other.createCommunityPost("device-b", "secret-b", text, null) }
    /**
     * Refresh restarts from the first page; refresh = false continues from communityOffset.
     */
    private fun load(sort: String? = null, refresh: Boolean = true) = runBlocking { LoadCommunityFeedJob(vm, sort, refresh).run() }

    @Before
    fun setUp() {
        vm = WalletViewModel(ApplicationProvider.getApplicationContext<Application>())
        // Device-b gets the nickname Bob before each test.
        runBlocking { other.saveCommunityProfile("device-b", "secret-b", null, null, null, "Bob") }
    }

    @Test
    fun pagesOf20ContinueAtTheOffsetAndRefreshOrSortStartAgain() {
        val first = otherPost("post 0")
        (1 until 25).forEach { otherPost("post $it") }
        load()
        // The first page holds 20 posts, newest first, and more remain.
        assertEquals(20, s.communityPosts.size)
        assertEquals(20, s.communityOffset)
        assertTrue(s.communityHasMore)
        assertEquals("post 24", s.communityPosts.first().body)
        load(refresh = false)
        // The second page adds the last 5, giving 25 posts in all, and the feed reports no more.
        assertEquals(25, s.communityPosts.size)
        assertEquals(25, s.communityOffset)
        assertFalse(s.communityHasMore)
        // Trending puts the liked post first; the sort is kept for the next pages.
        runBlocking { other.toggleCommunityLike("device-b", "secret-b", first.id) }
        load("trending")
        assertEquals(listOf("trending", "post 0"), listOf(s.communitySort, s.communityPosts.first().body))
        // The new sort starts again at the first page, so the offset is back to 20.
        assertEquals(20, s.communityOffset)
    }

    @Test
    fun onlyTheAuthorDeletes() {
        runBlocking { saveNickname(vm, "Alice") }
        val bobs = otherPost("Bob's post")
        runBlocking { vm.deletePostSuspend(bobs.id) }
        // The backend's refusal code is shown as the message, and Bob's post stays.
        assertEquals("not_owner", s.message)
        assertTrue(bobs.id in backend.posts)

        runBlocking { publishCommunityPost(vm, null, "  mine  ") }
        val mine = backend.posts.values.single { it.user.nickname == "Alice" }
        // Surrounding spaces are trimmed from the published body.
        assertEquals("mine", mine.body)
        // The posting flag is cleared once the post is published.
        assertEquals(listOf("Post published", false), listOf(s.message, s.isPosting))
        runBlocking { vm.deletePostSuspend(mine.id) }
        assertEquals("Post deleted", s.message)
        assertFalse(mine.id in backend.posts)
    }

    @Test
    fun aReportedPostIsHiddenFromTheReporter() {
        val post = otherPost("spam")
        otherPost("fine")
        runBlocking { SubmitReportCoroutine(vm, post.id).run() }
        assertEquals("Report submitted", s.message)
        load()
        // Only "fine" is listed to the reporter, while the reported post still exists on the
        // backend.
        assertEquals(listOf("fine"), s.communityPosts.map { it.body })
        assertTrue(post.id in backend.posts)
    }
}
