/*
 * Robolectric tests that open MainActivity, play a series built for the test by addCommentSeries,
 * and drive the player's comment tab (EpisodeComment) and the reply-thread panel
 * (EpisodeCommentDialogue) by taps. Results are checked on the rows shown and on the "comments"
 * list in TestServer's data. Comments are seeded straight into that list by add, and users are
 * signed in through loginAs. The player's motion layout and the bottom sheet only move as the
 * window is drawn, so screen waits go through drawn. rows lays a list out and waits for an exact
 * row count. JUnit builds a new test object per test, so every test gets its own activity and
 * series.
 */
package com.selrevik.video.episode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.store.SessionStore
import com.google.android.material.bottomsheet.BottomSheetBehavior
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
import com.selrevik.video.fragment.home.EpisodeComment
import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.fragment.home.HomeHolderPage
import com.selrevik.video.fragment.home.PlayerDetailFragment
import com.selrevik.video.fragment.login.EmailLoginSheetDialog
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageType
import com.selrevik.video.viewmodel.home.HomeSourceState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The comments tab of the player and the reply-thread panel, in the app's activity against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class CommentScreensTest {
    @After
    fun closeActivities() = TestServer.closeActivities()

    @After
    fun logout() = SessionStore.setUserInfo(null)

    private val server = TestServer.server
    /**
     * A new series per test object: its showIdCode and the ids of its two episodes, so comments of
     * one test never show in another.
     */
    private val series = addCommentSeries()
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Looked up on each use. The cast fails if the activity has no comment_dialogue fragment.
     */
    private val panel get() = activity.supportFragmentManager.findFragmentById(R.id.comment_dialogue) as EpisodeCommentDialogue
    /**
     * The thread panel opens and closes through this sheet; tests wait on its state.
     */
    private val sheet get() = BottomSheetBehavior.from(activity.findViewById<View>(R.id.main_content))

    /** A comment in the server's state (a reply when [root] is given) on episode [episode]; its id. */
    private fun add(userId: Int, message: String, root: Long = 0, likers: List<Int> = listOf(), episode: Int = 0): Long {
        // add writes directly into the server's state, so seeded comments exist before the screen
        // loads.
        val list = server.list("comments")
        // The next id is one more than the largest id present, 1 for an empty list: ids 1 to 3
        // give 4.
        val id = (list.maxOfOrNull { it.asJsonObject["id"].asLong } ?: 0) + 1
        list.add(JsonObject().apply {
            // rootId 0 marks a top-level comment, and atUserId 0 means no one is mentioned.
            addProperty("id", id); addProperty("rootId", root); addProperty("userId", userId); addProperty("atUserId", 0)
            // episode indexes series.second: 0 is the first episode, 1 the second.
            addProperty("message", message); addProperty("showIdCode", series.first); addProperty("playIdCode", series.second[episode].toString())
            add("likers", JsonArray().apply { likers.forEach { add(it) } })
        })
        return id
    }

    /**
     * singleOrNull gives null once the comment is deleted, which the delete test waits for.
     */
    private fun stored(id: Long) = server.list("comments").map { it.asJsonObject }.singleOrNull { it["id"].asLong == id }

    /**
     * Waits until the server holds a comment with this exact message and returns the most recently
     * added one.
     */
    private fun storedText(message: String) = awaitMain { server.list("comments").map { it.asJsonObject }.lastOrNull { it["message"].asString == message } }

    /** Runs the main looper and draws the window (the motion layout and the sheet move as it is drawn) until [get] gives a value. */
    private fun <T> drawn(get: () -> T?): T {
        // One canvas the size of the window is made per call and drawn into on every round.
        val root = activity.window.decorView
        val canvas = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        return awaitMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            root.draw(canvas)
            get()
        }
    }

    /**
     * Returns null, so that drawing goes on, until the home view model is in Portrait. After that
     * it waits for a resumed PlayerDetailFragment under mainFragment.
     */
    private fun detailPages() = drawn {
        if (activity.homeViewModel.uiState() != HomeSourceState.Portrait) return@drawn null
        activity.supportFragmentManager.findFragmentById(R.id.mainFragment)!!.childFragmentManager.fragments
            .firstOrNull { it is PlayerDetailFragment && it.isResumed } as PlayerDetailFragment?
    }

    /** Plays the test's series as a tap on its cell in the home feed does, and taps the player's "Comments" tab. */
    private fun openComments(): EpisodeComment {
        // Page(HOME_RECOMMEND) matches the source a home feed tap passes.
        activity.openVideo(series.first, page = Page(PageType.HOME_RECOMMEND))
        val pages = detailPages()
        // Tab 1 is the comments tab; its fragment is found by the "f1" tag and must be resumed.
        pages.binding.tabLayout.getTabAt(1)!!.view.performClick()
        return drawn { (pages.childFragmentManager.findFragmentByTag("f1") as EpisodeComment?)?.takeIf { it.isResumed } }
    }

    /** The comment rows once the list shows [count] of them. */
    private fun rows(fragment: FSRefreshListBaseFragment<*, *, *, *, *>, count: Int): List<View> = awaitMain {
        val list: RecyclerView = fragment.recyclerView
        // Unspecified measure, then a 1000 × 5000 px layout, so every row that fits that height
        // gets bound.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.message) != null }
            .takeIf { it.size == count }
    }

    private fun List<View>.messages() = map { it.findViewById<TextView>(R.id.message).text.toString() }

    private fun View.likeCount() = findViewById<TextView>(R.id.likeCount).text.toString()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun optionSheets() = activity.supportFragmentManager.fragments.filterIsInstance<OptionSheet>()

    /** Picks option [index] of the option sheet that is showing and confirms it. */
    private fun pick(index: Int) {
        // The idle lets a just-requested sheet attach; single() fails unless exactly one option
        // sheet is showing.
        idle()
        val sheet = optionSheets().single()
        // Depth-first search for the first RecyclerView inside the sheet, which holds the options.
        fun find(v: View): RecyclerView? = v as? RecyclerView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val options = find(sheet.requireView())!!.apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        options.getChildAt(index).performClick()
        val buttons = sheet.requireView().findViewById<ViewGroup>(com.maxkeppeler.sheets.core.R.id.btnPositiveContainer)
        // The last child of the positive button container is pressed to confirm the pick.
        buttons.getChildAt(buttons.childCount - 1).performClick()
        idle()
    }

    @Test
    fun theTabListsThePlayingEpisodesCommentsByLikesThenByTimeAndThoseOfTheNextEpisodeOnceItPlays() {
        // The one liked comment is the oldest. Ranking by likes must still put it first among the
        // 22 rows of episode 0.
        add(1001, "old, liked", likers = listOf(1002))
        repeat(21) { add(1002, "new $it") }
        add(1002, "on the next", episode = 1)
        val page = openComments()
        assertEquals("old, liked", rows(page, 22).messages().first())
        // The sort toggle switches to time order: newest "new 20" first, the liked old one last.
        page.binding.sortText.performClick()
        awaitMain { rows(page, 22).messages().takeIf { it.first() == "new 20" && it.last() == "old, liked" } }
        // The next episode, tapped in the playlist of the details tab.
        val intro = detailPages().childFragmentManager.findFragmentByTag("f0") as EpisodeIntroduction
        // Calls the playlist's click handler with the second episode, as a tap in the Details tab
        // does.
        intro.playListAdapter.onEpisodeClick!!.invoke(intro.viewModel.episodesData.value!![1])
        // The list now holds only the second episode's comment.
        awaitMain { rows(page, 1).messages().takeIf { it == listOf("on the next") } }
    }

    @Test
    fun theListSendsTwoCommentsAndAReplyRefusingBlankText() {
        loginAs(1001)
        val page = openComments()
        val input = page.binding.commentInput
        assertEquals(activity.getString(R.string.login_speak), input.hint.toString())
        // The blank text is refused, so only the next send makes a row.
        input.setText("   ")
        page.binding.sendButton.performClick()
        // Surrounding spaces are trimmed. The row shows "a<b", while the server stores "a&lt;b",
        // as the later asserts read it.
        input.setText(" a<b ")
        page.binding.sendButton.performClick()
        assertEquals(listOf("a<b"), rows(page, 1).messages())
        assertEquals(activity.getString(R.string.comment_sent), ShadowToast.getTextOfLatestToast())
        input.setText("second")
        page.binding.sendButton.performClick()
        val first = rows(page, 2).single { it.findViewById<TextView>(R.id.message).text.toString() == "a<b" }
        first.findViewById<View>(R.id.reply).performClick()
        // The hint switches to the reply form for the tapped comment's author.
        assertEquals("回复 @Ana", input.hint.toString())
        input.setText("re")
        page.binding.sendButton.performClick()
        // The reply is stored under the first comment: its rootId is that comment's id.
        assertEquals(storedText("a&lt;b")["id"], storedText("re")["rootId"])
        // The hint returns to the plain one once the reply is sent.
        awaitMain { input.hint.toString().takeIf { it == activity.getString(R.string.login_speak) } }
        // All three messages were stored for the first episode, in the order sent.
        assertEquals(listOf("a&lt;b", "second", "re"), server.list("comments").map { it.asJsonObject }
            .filter { it["playIdCode"].asString == series.second[0].toString() }.map { it["message"].asString })
    }

    @Test
    fun aLoggedOutSendOpensTheLoginSheetAndGoesThroughOnceLoggedIn() {
        SessionStore.setUserInfo(null)
        val page = openComments()
        page.binding.commentInput.setText("hello")
        page.binding.sendButton.performClick()
        // A refused send keeps the typed text, so the second tap after login sends it.
        assertEquals("hello", page.binding.commentInput.text.toString())
        val login = ShadowDialog.getLatestDialog() as EmailLoginSheetDialog
        login.findViewById<EditText>(R.id.emailInput)!!.setText("ana@example.com")
        login.findViewById<EditText>(R.id.etPassword)!!.setText("secret1")
        login.findViewById<CheckBox>(R.id.agreeCheckBox)!!.isChecked = true
        login.findViewById<View>(R.id.loginButton)!!.performClick()
        // Login finishes off the main thread, so the session is polled.
        awaitMain { SessionStore.isLoggedIn().takeIf { it } }
        page.binding.sendButton.performClick()
        assertEquals(listOf("hello"), rows(page, 1).messages())
    }

    @Test
    fun aTappedCommentOpensItsThreadInThePanelWhichRepliesToATappedReplyAndCloses() {
        loginAs(1001)
        val root = add(1001, "root")
        add(1002, "bo's reply", root)
        val page = openComments()
        // Only the root is a top-level row; tapping it opens its thread in the panel.
        rows(page, 1).single().performClick()
        drawn { sheet.state.takeIf { it == BottomSheetBehavior.STATE_EXPANDED } }
        assertTrue(panel.requireView().isShown)
        // Once expanded, the sheet's content sits at the top of the window.
        assertEquals(0, activity.findViewById<View>(R.id.main_content).top)
        // The panel lists the reply by user 1002; tapping it makes that user the reply target.
        rows(panel, 1).single().performClick()
        assertEquals("回复 @Bo", panel.binding.emojiInput.hint.toString())
        panel.binding.emojiInput.setText("to Bo")
        panel.binding.edit.performClick()
        // The reply stays in the root's thread (rootId) and names 1002 as atUserId.
        val reply = storedText("to Bo")
        assertEquals(root, reply["rootId"].asLong)
        assertEquals(1002, reply["atUserId"].asInt)
        // A reply sent in the panel shows comment_message_sent, never the tab's comment_sent
        // toast.
        awaitMain { ShadowToast.showedToast(activity.getString(R.string.comment_message_sent)).takeIf { it } }
        idle()
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.comment_sent)))
        // In this panel, btnRefresh closes the sheet.
        panel.binding.btnRefresh.performClick()
        drawn { sheet.state.takeIf { it == BottomSheetBehavior.STATE_HIDDEN } }
        // The tab still lists only the root; replies stay out of it.
        awaitMain { rows(page, 1).messages().takeIf { it == listOf("root") } }
    }

    @Test
    fun theBackKeyClosesTheOpenThreadPanelAndLeavesThePlayer() {
        add(1002, "root")
        rows(openComments(), 1).single().performClick()
        drawn { sheet.state.takeIf { it == BottomSheetBehavior.STATE_EXPANDED } }
        // One back press closes only the panel; the player stays in Portrait.
        activity.onBackPressedDispatcher.onBackPressed()
        drawn { sheet.state.takeIf { it == BottomSheetBehavior.STATE_HIDDEN } }
        assertEquals(HomeSourceState.Portrait, activity.homeViewModel.uiState())
    }

    @Test
    fun onlyOnesOwnReplyInThePanelOpensTheOptionSheet() {
        loginAs(1001)
        val root = add(1002, "root")
        add(1002, "theirs", root)
        add(1001, "mine", root)
        rows(openComments(), 1).single().performClick()
        // Panel rows follow insertion order: theirs, then mine.
        val (theirs, mine) = rows(panel, 2)
        // Long-clicking another user's reply is not handled (false) and opens no sheet.
        assertFalse(theirs.performLongClick())
        idle()
        assertNull(optionSheets().firstOrNull())
        assertTrue(mine.performLongClick())
        idle()
        assertEquals(1, optionSheets().size)
    }

    @Test
    fun aRowsLikeTogglesOnTheServerRefusingOnesOwnAndItsAuthorOpensTheUserPage() {
        loginAs(1002)
        val theirs = add(1001, "theirs")
        val mine = add(1002, "mine")
        // Rows follow insertion order here, since neither comment has likes.
        val (theirRow, myRow) = rows(openComments(), 2)
        theirRow.findViewById<View>(R.id.likeIcon).performClick()
        // The count changes at once; the server's likers list is polled after it.
        assertEquals("1", theirRow.likeCount())
        awaitMain { stored(theirs)!!["likers"].asJsonArray.takeIf { it.contains(JsonPrimitive(1002)) } }
        theirRow.findViewById<View>(R.id.likeIcon).performClick()
        assertEquals("0", theirRow.likeCount())
        awaitMain { stored(theirs)!!["likers"].asJsonArray.takeIf { it.isEmpty } }
        myRow.findViewById<View>(R.id.likeIcon).performClick()
        // Liking one's own comment shows a toast and sends nothing, so the likers stay empty.
        assertEquals(activity.getString(R.string.can_not_like_my_comment), ShadowToast.getTextOfLatestToast())
        idle()
        assertEquals(0, stored(mine)!!["likers"].asJsonArray.size())
        // Tapping the author's nick opens the user page in the home tab's navigation with that
        // author's id.
        theirRow.findViewById<View>(R.id.nick).performClick()
        idle()
        val home = (activity.findPageFragment(activity.supportFragmentManager, 0) as HomeHolderPage).navController()!!
        assertEquals(R.id.user_fragment, home.currentDestination!!.id)
        assertEquals(1001, home.currentBackStackEntry!!.arguments!!.getInt("user_id"))
    }

    @Test
    fun ownCommentsAreDeletedAndEditedThroughTheirOptionSheet() {
        loginAs(1001)
        val typo = add(1001, "typo")
        val gone = add(1001, "gone")
        add(1002, "theirs")
        val page = openComments()
        // Destructured in insertion order: typo, gone, theirs.
        val (_, goneRow, theirRow) = rows(page, 3)
        assertFalse(theirRow.performLongClick())
        assertTrue(goneRow.performLongClick())
        // Option 0 of the sheet deletes the long-clicked comment.
        pick(0)
        awaitMain { (stored(gone) == null).takeIf { it } }
        // With "gone" removed, the first row is "typo"; option 1 puts its text in the input for
        // editing.
        assertTrue(rows(page, 2).first().performLongClick())
        pick(1)
        assertEquals("typo", page.binding.commentInput.text.toString())
        page.binding.commentInput.setText("fixed")
        // This send edits comment typo in place rather than adding a new one, as the stored
        // message shows.
        page.binding.sendButton.performClick()
        awaitMain { stored(typo)!!["message"].asString.takeIf { it == "fixed" } }
        awaitMain { rows(page, 2).messages().takeIf { it == listOf("fixed", "theirs") } }
        assertEquals(activity.getString(R.string.comment_sent), ShadowToast.getTextOfLatestToast())
    }
}
