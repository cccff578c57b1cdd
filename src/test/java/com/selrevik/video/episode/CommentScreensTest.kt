package com.selrevik.video.episode

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.store.SessionStore
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.maxkeppeler.sheets.option.OptionSheet
import com.selrevik.video.App
import com.selrevik.video.FSRefreshListBaseFragment
import com.selrevik.video.R
import com.selrevik.video.TestServer
import com.selrevik.video.TestServer.awaitMain
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.fragment.home.EpisodeComment
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import com.selrevik.video.viewmodel.UserPageMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The comment screens hosted in the app's activity, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class CommentScreensTest {
    @After
    fun closeActivities() = TestServer.closeActivities()

    private val server = TestServer.server
    private val episode = Episode().apply { showIdCode = "s1"; playIdCode = "c${System.nanoTime()}" }
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val vm get() = activity.commentViewModel

    private fun login(userId: Int) {
        server.data.getAsJsonArray("users").map { it.asJsonObject }.single { it["userId"].asInt == userId }
            .addProperty("key", "key-$userId")
        SessionStore.setUserInfo(UserInfo("key-$userId", userId))
    }

    /** A comment in the server's state (a reply when [root] is given); its id. */
    private fun add(userId: Int, message: String, root: Long = 0, likers: List<Int> = listOf()): Long {
        val list = server.list("comments")
        val id = (list.maxOfOrNull { it.asJsonObject["id"].asLong } ?: 0) + 1
        list.add(JsonObject().apply {
            addProperty("id", id); addProperty("rootId", root); addProperty("userId", userId); addProperty("atUserId", 0)
            addProperty("message", message); addProperty("showIdCode", episode.showIdCode); addProperty("playIdCode", episode.playIdCode)
            add("likers", JsonArray().apply { likers.forEach { add(it) } })
        })
        return id
    }

    private fun stored(id: Long) = server.list("comments").map { it.asJsonObject }.singleOrNull { it["id"].asLong == id }

    private fun <F : Fragment> show(fragment: F): F {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun openThread(root: Long): EpComment {
        vm.episode.value = episode
        return EpComment(root).apply { showIdCode = episode.showIdCode; playIdCode = episode.playIdCode }
            .also { vm.post(it, false) }
    }

    /** The comment rows once the list shows [count] of them. */
    private fun rows(fragment: FSRefreshListBaseFragment<*, *, *, *, *>, count: Int): List<View> = awaitMain {
        val list: RecyclerView = fragment.recyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.message) != null }
            .takeIf { it.size == count }
    }

    private fun List<View>.messages() = map { it.findViewById<TextView>(R.id.message).text.toString() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Picks option [index] of the option sheet that is showing and confirms it. */
    private fun pick(index: Int) {
        idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<OptionSheet>().single()
        fun find(v: View): RecyclerView? = v as? RecyclerView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val options = find(sheet.requireView())!!.apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        options.getChildAt(index).performClick()
        val buttons = sheet.requireView().findViewById<ViewGroup>(com.maxkeppeler.sheets.core.R.id.btnPositiveContainer)
        buttons.getChildAt(buttons.childCount - 1).performClick()
        idle()
    }

    @Test
    fun listShowsTheEpisodesCommentsPagedByLikesThenByTime() {
        add(1001, "old, liked", likers = listOf(1002))
        repeat(21) { add(1002, "new $it") }
        vm.episode.value = episode
        val page = show(EpisodeComment())
        assertEquals("old, liked", rows(page, 22).messages().first())
        page.binding.sortText.performClick()
        awaitMain { rows(page, 22).messages().takeIf { it.first() == "new 20" && it.last() == "old, liked" } }
    }

    @Test
    fun sendFromTheListPostsTheEscapedTextAndShowsIt() {
        login(1001)
        vm.episode.value = episode
        val page = show(EpisodeComment())
        page.binding.commentInput.setText(" a<b ")
        page.binding.sendButton.performClick()
        assertEquals(listOf("a<b"), rows(page, 1).messages())
        assertEquals(activity.getString(R.string.comment_sent), ShadowToast.getTextOfLatestToast())
        assertEquals("a&lt;b", server.list("comments").last().asJsonObject["message"].asString)
    }

    @Test
    fun sendAsksForLoginAndRefusesBlankText() {
        SessionStore.setUserInfo(null)
        vm.episode.value = episode
        val page = show(EpisodeComment())
        page.binding.commentInput.setText("hello")
        page.binding.sendButton.performClick()
        assertEquals("hello", page.binding.commentInput.text.toString())
        login(1001)
        page.binding.commentInput.setText("   ")
        page.binding.sendButton.performClick()
        idle()
        assertEquals(0, server.list("comments").count { it.asJsonObject["playIdCode"].asString == episode.playIdCode })
    }

    @Test
    fun detailShowsTheCommentAboveItsReplies() {
        val root = add(1001, "root")
        add(1002, "first reply", root)
        add(1001, "second reply", root)
        vm.episode.value = episode
        rows(show(EpisodeComment()), 1).single().performClick()
        val detail = show(EpisodeCommentDetail())
        assertEquals(listOf("first reply", "second reply"), rows(detail, 2).messages())
        assertEquals("root", detail.binding.card.findViewById<TextView>(R.id.message).text.toString())
    }

    @Test
    fun aTappedReplyInThePanelIsWhatTheSendRepliesTo() {
        login(1001)
        val root = add(1001, "root")
        add(1002, "bo's reply", root)
        openThread(root)
        val panel = show(EpisodeCommentDialogue())
        rows(panel, 1).single().performClick()
        assertEquals("回复 @Bo", panel.binding.emojiInput.hint.toString())
        panel.binding.emojiInput.setText("to Bo")
        panel.binding.edit.performClick()
        val reply = awaitMain { server.list("comments").map { it.asJsonObject }.lastOrNull { it["message"].asString == "to Bo" } }
        assertEquals(root, reply["rootId"].asLong)
        assertEquals(1002, reply["atUserId"].asInt)
        awaitMain { ShadowToast.getTextOfLatestToast()?.takeIf { it == activity.getString(R.string.comment_message_sent) } }
    }

    @Test
    fun likeTogglesAnothersCommentOrTheHeadersAndRefusesOnesOwn() {
        login(1002)
        val root = add(1001, "root")
        val theirs = add(1001, "theirs", root)
        val mine = add(1002, "mine", root)
        openThread(root)
        val detail = show(EpisodeCommentDetail())
        val (theirRow, myRow) = rows(detail, 2)
        theirRow.findViewById<View>(R.id.likeIcon).performClick()
        assertEquals("1", theirRow.findViewById<TextView>(R.id.likeCount).text.toString())
        awaitMain { stored(theirs)!!["likers"].asJsonArray.takeIf { it.contains(JsonPrimitive(1002)) } }
        myRow.findViewById<View>(R.id.likeIcon).performClick()
        assertEquals(activity.getString(R.string.can_not_like_my_comment), ShadowToast.getTextOfLatestToast())
        idle()
        assertEquals(0, stored(mine)!!["likers"].asJsonArray.size())
        detail.binding.card.findViewById<View>(R.id.likeIcon).performClick()
        assertEquals("1", detail.binding.card.findViewById<TextView>(R.id.likeCount).text.toString())
        awaitMain { stored(root)!!["likers"].asJsonArray.takeIf { it.contains(JsonPrimitive(1002)) } }
    }

    /** Logged in, an own reply [message] in another user's thread, its option [option] picked. */
    private fun pickOnOwnReply(message: String, option: Int): Pair<EpisodeCommentDetail, Long> {
        login(1001)
        val root = add(1002, "root")
        val mine = add(1001, message, root)
        openThread(root)
        val detail = show(EpisodeCommentDetail())
        rows(detail, 1).single().performLongClick()
        pick(option)
        return Pair(detail, mine)
    }

    @Test
    fun ownCommentIsDeletedFromItsOptionSheet() {
        val (detail, mine) = pickOnOwnReply("mine", 0)
        awaitMain { (stored(mine) == null).takeIf { it } }
        rows(detail, 0)
    }

    @Test
    fun ownCommentIsEditedFromItsOptionSheet() {
        val (detail, mine) = pickOnOwnReply("typo", 1)
        assertEquals("typo", detail.binding.emojiInput.text.toString())
        detail.binding.emojiInput.setText("fixed")
        detail.binding.edit.performClick()
        awaitMain { stored(mine)!!["message"].asString.takeIf { it == "fixed" } }
        awaitMain { ShadowToast.getTextOfLatestToast()?.takeIf { it == activity.getString(R.string.add_comment_success) } }
    }

    @Test
    fun onlyOnesOwnCommentOpensTheOptionSheet() {
        login(1001)
        val root = add(1002, "root")
        add(1002, "theirs", root)
        add(1001, "mine", root)
        openThread(root)
        val (theirs, mine) = rows(show(EpisodeCommentDialogue()), 2)
        assertFalse(theirs.performLongClick())
        idle()
        assertNull(activity.supportFragmentManager.fragments.filterIsInstance<OptionSheet>().firstOrNull())
        assertTrue(mine.performLongClick())
        idle()
        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<OptionSheet>().size)
    }

    @Test
    fun authorTapAsksForTheUserPage() {
        val root = add(1001, "root")
        add(1002, "reply", root)
        openThread(root)
        val detail = show(EpisodeCommentDetail())
        rows(detail, 1).single().findViewById<View>(R.id.nick).performClick()
        assertEquals(Pair(1002, UserPageMode.IN_POPUP), vm.userPage.value)
    }
}
