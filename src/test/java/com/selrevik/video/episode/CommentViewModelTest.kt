/*
 * Tests the activity's commentViewModel directly against TestServer, skipping the comment views.
 * Before each test the activity plays a fresh series, the episode the player hands the view model
 * is captured, and two collectors copy createCommentFlow into created and responseEvents into
 * edited. send posts through postComment and waits for the next created response. page loads a
 * first page straight from CommentPagingSource, either for the episode or, given a rootId, for
 * that thread. The file also holds addCommentSeries and loginAs, which CommentScreensTest uses
 * too.
 */
package com.selrevik.video.episode

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import app.store.SessionStore
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.selrevik.video.App
import com.selrevik.video.TestServer
import com.selrevik.video.TestServer.awaitMain
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.CreateCommentResponse
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageType
import com.selrevik.video.viewmodel.CommentPagingSource
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A series of its own in the stand-in server's state, with two episodes: its id and the ids of
 * the episodes (their playIdCodes), so that a test's comments meet no other test's.
 */
internal fun addCommentSeries(): Pair<String, List<Int>> {
    // Microseconds of nanoTime modulo 100,000,000 keep ids apart between calls. For example, base
    // 12345678 gives "c12345678", episodes 12345679 and 12345680, and sources 123456790 and
    // 123456800. The largest base still keeps (base + 2) × 10 within Int.
    val base = (System.nanoTime() / 1000 % 100_000_000).toInt()
    val id = "c$base"
    TestServer.server.data.getAsJsonArray("series").add(JsonObject().apply {
        addProperty("showIdCode", id); addProperty("title", id); addProperty("channelId", 1); addProperty("showTypeId", 1)
        add("episodes", JsonArray().apply {
            for (i in 1..2) add(JsonObject().apply {
                addProperty("id", base + i); addProperty("title", "E$i"); addProperty("index", i)
                add("sources", JsonArray().apply {
                    // Both episodes share one media path.
                    add(JsonObject().apply { addProperty("id", (base + i) * 10); addProperty("name", "HD"); addProperty("path", "media/s1e1.m3u8") })
                })
            })
        })
    })
    return Pair(id, listOf(base + 1, base + 2))
}

/** Signs in as a seed user; the server learns the session key as its login would set it. */
internal fun loginAs(userId: Int) {
    // single throws unless exactly one seed user has this id; the key "key-<id>" matches the
    // UserInfo set next.
    TestServer.server.data.getAsJsonArray("users").map { it.asJsonObject }.single { it["userId"].asInt == userId }
        .addProperty("key", "key-$userId")
    SessionStore.setUserInfo(UserInfo("key-$userId", userId))
}

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class CommentViewModelTest {
    @After
    fun closeActivities() = TestServer.closeActivities()

    private val series = addCommentSeries()
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val vm = activity.commentViewModel
    private lateinit var episode: Episode
    private val created = mutableListOf<CreateCommentResponse>()
    private val edited = mutableListOf<Pair<EpComment, BaseResponse>>()

    /** Plays the test's own series: the player gives the view model the episode it plays. */
    @Before
    fun play() {
        activity.openVideo(series.first, page = Page(PageType.HOME_RECOMMEND))
        // awaitMain returns once the player has set an episode on the view model.
        episode = awaitMain { vm.episode.value }
        // Both collectors run in viewModelScope and append each emission, so tests can wait on a
        // list's size.
        vm.viewModelScope.launch { vm.createCommentFlow.collect { created += it } }
        vm.viewModelScope.launch { vm.responseEvents.collect { edited += it } }
    }

    private fun send(text: String): EpComment {
        // Records the size before posting and waits for the entry at that index, pairing each send
        // with its own response.
        val count = created.size
        vm.postComment.send(EpComment().apply { message = text })
        val response = awaitMain { created.getOrNull(count) }
        // The response's msg is the failure message, so a refused send shows the server's reason.
        assertTrue(response.msg, response.isSucceed)
        return response.entity!!
    }

    private fun page(rootId: Long? = null, hot: Boolean = false): List<EpComment> = runBlocking {
        // rootComment must be set before the source loads: null lists the episode's top-level
        // comments, an id lists that thread.
        vm.rootComment.value = rootId?.let { EpComment(it) }
        val result = CommentPagingSource(vm, Pair(true, Pair(episode, hot)))
            .load(PagingSource.LoadParams.Refresh(null, 20, false))
        (result as PagingSource.LoadResult.Page).data
    }

    @Test
    fun sentCommentsAreListedForTheEpisode() {
        loginAs(1001)
        send("first")
        send("second")
        // Newest first.
        assertEquals(listOf("second", "first"), page().map { it.message })
        assertEquals(2, vm.commentCount.value)
        assertEquals("second", vm.latestComment()!!.message)
    }

    @Test
    fun replyGoesToTheTargetThenTheTargetIsCleared() {
        loginAs(1001)
        val root = send("root")
        loginAs(1002)
        // Called with the root and false before the target is set, as the player does for a
        // comment opened from the list.
        vm.post(root, false)
        vm.replyTarget.value = root
        val direct = send("to root")
        // Targeting a reply keeps the new comment in the root's thread but names the reply's
        // author, 1002, as atCommentUser.
        vm.replyTarget.value = direct
        send("to reply")
        assertNull(vm.replyTarget.value)
        val thread = page(root.id)
        assertEquals(listOf("to root", "to reply"), thread.map { it.message })
        assertNull(thread[0].atCommentUser)
        assertEquals(1002, thread[1].atCommentUser!!.userId)
        // A reply stays out of the episode's own list.
        assertEquals(listOf("root"), page().map { it.message })
    }

    @Test
    fun loggedOutSendIsRefusedWithTheServerMessage() {
        SessionStore.setUserInfo(null)
        vm.postComment.send(EpComment().apply { message = "hello" })
        val response = awaitMain { created.firstOrNull() }
        assertFalse(response.isSucceed)
        // The refusal text is the server's own message.
        assertEquals("login required", response.msg)
        assertEquals(0, vm.comments.size)
    }

    @Test
    fun editReplacesTheMessageOfOnesOwnComment() {
        loginAs(1001)
        val mine = send("typo")
        vm.editComment(mine)
        // While an edit is pending, reply sends an edit, and its result arrives through
        // responseEvents instead of createCommentFlow.
        vm.reply("fixed")
        val (comment, response) = awaitMain { edited.firstOrNull() }
        assertTrue(response.isSucceed)
        assertEquals("fixed", comment.message)
        assertEquals(1, vm.replyCount.value)
        assertNull(vm.replyTarget.value)
        assertEquals(listOf("fixed"), page().map { it.message })
    }

    @Test
    fun aReplyToOnesJustEditedCommentIsSentAsAReply() {
        loginAs(1001)
        val mine = send("typo")
        vm.editComment(mine)
        vm.reply("fixed")
        awaitMain { edited.firstOrNull() }
        vm.replyTarget.value = mine
        vm.reply("thanks")
        // Either list's second entry means the reply was answered.
        awaitMain { created.getOrNull(1) ?: edited.getOrNull(1) }
        assertEquals(listOf("fixed"), page().map { it.message })
        assertEquals(listOf("thanks"), page(mine.id).map { it.message })
    }

    @Test
    fun editOfAnotherUsersCommentFailsAndStaysTheEditTarget() {
        loginAs(1001)
        val theirs = send("theirs")
        loginAs(1002)
        vm.editComment(theirs)
        vm.reply("mine now")
        val (_, response) = awaitMain { edited.firstOrNull() }
        assertFalse(response.isSucceed)
        // The failed edit leaves the comment as the current target.
        assertEquals(theirs, vm.currentComment())
        assertEquals(listOf("theirs"), page().map { it.message })
    }

    @Test
    fun deleteRemovesOwnCommentAndRollsBackAFailedOne() {
        loginAs(1001)
        val mine = send("mine")
        val other = send("other")
        loginAs(1002)
        vm.deleteComment(other)
        // User 1002's delete of 1001's comment is refused; the pending list empties once it is
        // handled.
        awaitMain { vm.pendingComments.isEmpty().takeIf { it } }
        loginAs(1001)
        vm.deleteComment(mine)
        // Only the own comment goes, so one remains.
        awaitMain { page().takeIf { it.size == 1 } }
        assertEquals(listOf("other"), page().map { it.message })
    }

    @Test
    fun likeTogglesTheCallersLike() {
        loginAs(1001)
        val comment = send("like me")
        loginAs(1002)
        // likeComment suspends, so it runs in runBlocking.
        runBlocking { vm.likeComment(comment) }
        val liked = page().single()
        assertEquals(1, liked.like)
        assertEquals(1, liked.likeCount)
        // The hot sort lists the liked comment.
        assertEquals(listOf("like me"), page(hot = true).map { it.message })
        runBlocking { vm.likeComment(liked) }
        assertEquals(0, page().single().likeCount)
    }
}
