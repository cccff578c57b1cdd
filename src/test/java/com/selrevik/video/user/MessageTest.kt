/*
 * Checks the messages feature under Robolectric against the in-memory data of TestServer. It
 * covers the paging source's typed payloads and the unread count, then the messages screen as
 * MainActivity shows it. Each test runs logged in as user 1001 and is logged out afterwards. The
 * UI tests chain a few helpers: openFromMenu builds the activity and invokes the profile menu's
 * click listener. screen() polls the pager until the current tab's nav host holds a fragment,
 * layOut waits for enough adapter rows and forces a fixed-size layout so that child views exist,
 * and rows()/row<B>() then pick one row per message kind by its binding class.
 */
package com.selrevik.video.user

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.paging.PagingSource
import androidx.recyclerview.widget.RecyclerView
import api.ApiService
import app.store.SessionStore
import com.google.gson.JsonPrimitive
import com.selrevik.video.App
import com.selrevik.video.R
import com.selrevik.video.TestServer
import com.selrevik.video.TestServer.awaitMain
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.CommentMessage
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.MedalMessage
import com.selrevik.video.bean.parcel.Message
import com.selrevik.video.bean.parcel.MessageType
import com.selrevik.video.bean.parcel.ProfileItem
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.databinding.ItemMessageCommentBinding
import com.selrevik.video.databinding.ItemMessageFollowBinding
import com.selrevik.video.databinding.ItemMessageLikeCommentBinding
import com.selrevik.video.databinding.ItemMessageMedalBinding
import com.selrevik.video.fragment.DailyTaskFragment
import com.selrevik.video.fragment.UserFragment
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.fragment.home.HomeHolderPage
import com.selrevik.video.fragment.home.HomeProfile
import com.selrevik.video.fragment.home.MessageFragment
import com.selrevik.video.fragment.home.RecommendFragment
import com.selrevik.video.fragment.home.messageLikeAction
import com.selrevik.video.fragment.login.EmailLoginSheetDialog
import com.selrevik.video.repo.MessagePagingSource
import com.selrevik.video.view.LoadState2
import com.selrevik.video.view.PageLoadingView
import com.selrevik.video.view.adapter.MessageAdapter
import com.selrevik.video.viewmodel.MessageViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class MessageTest {
    @After
    fun closeActivities() = TestServer.closeActivities()

    private val server = TestServer.server

    @Before
    fun login() {
        // User 1001 is the logged-in user that every test works as; the like test below relies on
        // this id to build a message that counts as the user's own.
        SessionStore.setUserInfo(UserInfo("key-1001", 1001, "track-1001", "", "Ana"))
    }

    @After
    fun logout() {
        SessionStore.setUserInfo(null)
    }

    @Test
    fun messagesArriveWithTheirTypedPayloadsAndReadingOneLowersTheCount() {
        // A refresh with key null, load size 20 and placeholders off; the cast assumes a Page, so
        // a failed load ends the test with a ClassCastException rather than an assertion.
        val page = runBlocking {
            MessagePagingSource().load(PagingSource.LoadParams.Refresh(null, 20, false))
        } as PagingSource.LoadResult.Page<String, Message>
        // associateBy keeps only the last message for each msgType, so this lookup needs exactly
        // one message per type on the first page.
        val byType = page.data.associateBy { it.msgType }
        val reply = byType.getValue(MessageType.COMMENT.type).message as CommentMessage
        assertEquals(501L, reply.replyComment!!.id)
        // The reply's own comment has rootId 501, the id of the comment it replies to, which
        // places it in 501's thread.
        assertEquals(501L, reply.comment!!.rootId)
        assertTrue(byType.getValue(MessageType.COMMENT_LIKE.type).message is CommentMessage)
        // A follow carries no payload; the follower is the message's sender.
        assertNull(byType.getValue(MessageType.FOLLOW.type).message)
        assertEquals("You earned the medal First comment", (byType.getValue(MessageType.MEDAL.type).message as MedalMessage).msg)

        // The count is read before and after reading the medal message, and the assertion expects
        // a drop of exactly one.
        val before = runBlocking { ApiService.api.messageCount() }.entity!!.userMsgCount
        assertTrue(runBlocking { MessageViewModel().readMessage(byType.getValue(MessageType.MEDAL.type)) })
        assertEquals(before - 1, runBlocking { ApiService.api.messageCount() }.entity!!.userMsgCount)
    }

    /**
     * Runs every task queued on the paused main looper now, without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The screen shown in the current tab, once the pager has laid the tab out. */
    private fun MainActivity.screen(): Fragment {
        // Up to 100 tries, each moving the main looper's clock by 16 ms, so the view pager gets
        // frames in which to create the current page; after about 1.6 s of looper time the helper
        // gives up.
        repeat(100) {
            val page = findPageFragment(supportFragmentManager, binding.viewPager.currentItem) as HomeHolderPage?
            page?.childFragmentManager?.findFragmentById(R.id.child_nav_host_fragment)?.let {
                idle()
                // Idles first so that the fragment's pending view work has run, and then returns
                // the nav host's most recently added child.
                return it.childFragmentManager.fragments.last()
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        throw AssertionError("no screen")
    }

    /** The screen a row of the profile tab's menu opens. */
    private fun openFromMenu(icon: Int): Pair<MainActivity, Fragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Index 2 of TAB_IDS is the profile tab; selecting it needs an idle pass before the tab's
        // page exists.
        activity.binding.bottomNav.selectedItemId = MainActivity.TAB_IDS[2]
        idle()
        val profile = activity.screen() as HomeProfile
        // Only the icon is meaningful here; the title is empty and the position is 0.
        profile.adapter.itemClickListener!!.invoke(ProfileItem(icon, title = ""), 0)
        return Pair(activity, activity.screen())
    }

    /** Waits for [count] rows and lays them out. */
    private fun RecyclerView.layOut(count: Int) {
        // Polls until the block yields non-null; takeIf stays null until the adapter holds at
        // least count rows.
        awaitMain { adapter!!.itemCount.takeIf { it >= count } }
        // An exact 320×4000 measure and layout gives a RecyclerView child views even when no real
        // layout pass has run, and 4000 is tall enough for every row these tests read.
        measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 320, 4000)
    }

    /** The messages screen, opened from the profile tab's menu, with its rows laid out. */
    private fun openMessages(): Pair<MainActivity, MessageFragment> {
        val (activity, messages) = openFromMenu(R.drawable.ic_message)
        (messages as MessageFragment).recyclerView.layOut(4)
        return Pair(activity, messages)
    }

    @Test
    fun theMessageListTakesTheRoomUnderItsBarAndShowsItsRows() {
        val (activity, messages) = openFromMenu(R.drawable.ic_message)
        val list = (messages as MessageFragment).recyclerView
        awaitMain { list.adapter!!.itemCount.takeIf { it >= 4 } }
        // Unlike layOut, this gives the real layout ten 16 ms frames, so the height asserted below
        // comes from the activity's own layout.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        // The input bar under the list is hidden until a reply starts; the list is not squeezed by it.
        assertTrue("list height ${list.height}", list.height > activity.window.decorView.height / 2)
        assertTrue(list.childCount >= 2)
    }

    @Test
    fun loggedOutTheHomeBarsMessagesShowTheirTitleAndTheFailedLoad() {
        // Logs out before the activity exists, so the screen's first load fails; the @After logout
        // then repeats a no-op.
        SessionStore.setUserInfo(null)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (activity.screen() as RecommendFragment).binding.messageButton.performClick()
        val messages = activity.screen() as MessageFragment
        val page = messages.requireView().findViewById<PageLoadingView>(R.id.loadingLayout)
        // Polls until the PageLoadingView reports ERROR.
        awaitMain { page.state?.takeIf { it == LoadState2.ERROR } }
        assertTrue(page.isShown)
        assertTrue(messages.requireView().findViewById<View>(R.id.fstopbar).height > 0)
    }

    @Test
    fun dailyTasksPageInFromTheProfileMenuAndALoggedOutTapToastsTheLoginOutcome() {
        val (activity, tasks) = openFromMenu(R.drawable.ic_daily_task)
        // The task list must be the only RecyclerView among the fragment root's direct children,
        // or single() throws.
        val list = ((tasks as DailyTaskFragment).requireView() as ViewGroup).children.filterIsInstance<RecyclerView>().single()
        list.layOut(3)
        val row = list.getChildAt(0) as ViewGroup
        // The first row's first three children are TextViews for the title, the reward and the
        // status.
        assertEquals(listOf("Watch an episode", "+10 Coins", "To do"), (0 until 3).map { (row.getChildAt(it) as TextView).text.toString() })
        // The session has ended by the time a task is tapped: the login sheet opens, and closing
        // it without logging in toasts the failure.
        SessionStore.setUserInfo(null)
        // With the session cleared, the tap goes to the login sheet instead of completing the
        // task.
        row.performClick()
        (ShadowDialog.getLatestDialog() as EmailLoginSheetDialog).dismiss()
        awaitMain { ShadowToast.getTextOfLatestToast()?.takeIf { it == activity.getString(R.string.login_failed) } }
    }

    /**
     * Finds a stored comment by id; single() throws when the comment is absent or duplicated.
     */
    private fun stored(id: Long) = server.list("comments").map { it.asJsonObject }.single { it["id"].asLong == id }

    /**
     * Only rows that currently have child views and a MessageAdapter.ViewHolder are returned, so
     * callers lay the list out first.
     */
    private fun rows(messages: MessageFragment): List<ViewDataBinding> = messages.recyclerView.let { list ->
        (0 until list.childCount).mapNotNull { (list.getChildViewHolder(list.getChildAt(it)) as? MessageAdapter.ViewHolder)?.binding }
    }

    /**
     * Fails unless exactly one row has binding type B.
     */
    private inline fun <reified B : ViewDataBinding> List<ViewDataBinding>.row(): B = filterIsInstance<B>().single()

    @Test
    fun theScreenFromTheProfileMenuShowsEachKindInItsOwnRowAndMoreMarksTheMessageRead() {
        val rows = rows(openMessages().second)
        assertEquals("Bo 关注了您！", rows.row<ItemMessageFollowBinding>().tvContent.text.toString())
        assertEquals("You earned the medal First comment", rows.row<ItemMessageMedalBinding>().tvContent.text.toString())
        assertEquals("@Ana : What an ending", rows.row<ItemMessageLikeCommentBinding>().tvComment.text.toString())
        val reply = rows.row<ItemMessageCommentBinding>()
        assertEquals("Agreed!", reply.tvContent.text.toString())
        // The reply's author, which the row's binding takes from its message.
        reply.executePendingBindings()
        assertTrue((reply.root as ViewGroup).children.any { (it as? TextView)?.text?.toString() == "Bo" })
        // The more button's action is checked on the server: the test polls until the stored
        // message with id 1 has read set to true.
        reply.more.performClick()
        awaitMain { server.list("messages").map { it.asJsonObject }.single { it["id"].asLong == 1L }["read"].asBoolean.takeIf { it } }
    }

    @Test
    fun aRowTapOpensTheThreadOfAReplyAtItsRootAndALikedCommentItself() {
        val (activity, messages) = openMessages()
        val rows = rows(messages)
        // Tapping the reply opens the comment panel rather than a new screen.
        rows.row<ItemMessageCommentBinding>().root.performClick()
        // The reply is comment 602 in the thread of 501, which the activity's panel shows.
        val panel = activity.supportFragmentManager.findFragmentById(R.id.comment_detail) as EpisodeCommentDetail
        // The comment view model's panel state must be 3 right after the tap.
        assertEquals(3, activity.commentViewModel.panelState.value)
        panel.recyclerView.layOut(1)
        assertTrue(panel.requireView().isShown)
        // The panel's first row is the reply itself (602), and its card is then expected to show
        // the root comment, 501.
        assertEquals("Agreed!", panel.recyclerView.getChildAt(0).findViewById<TextView>(R.id.message).text.toString())
        awaitMain { panel.binding.card.findViewById<TextView>(R.id.message)?.text?.toString()?.takeIf { it == "What an ending" } }
        // Refresh clears rootComment; the test waits for null so the next tap is seen as setting a
        // new root.
        panel.binding.btnRefresh.performClick()
        awaitMain { (activity.commentViewModel.rootComment.value == null).takeIf { it } }
        // The liked comment, 501, starts its own thread (its rootId is 0).
        rows.row<ItemMessageLikeCommentBinding>().root.performClick()
        assertEquals(501L, activity.commentViewModel.rootComment.value!!.id)
        // A follow opens the follower's page.
        rows.row<ItemMessageFollowBinding>().root.performClick()
        val page = activity.screen() as UserFragment
        // The follower's page receives user_id 1002, the sender of the follow message.
        assertEquals(1002, page.requireArguments().getInt("user_id"))
    }

    @Test
    fun leavingForAFollowersPageLeavesNoInputCallbackOnTheGoneView() {
        val (activity, messages) = openMessages()
        // The emoji popup's keyboard-close callback still fires after the screen's view is gone;
        // what it throws reaches the thread's handler.
        val thread = Thread.currentThread()
        val before = thread.uncaughtExceptionHandler
        val crashes = mutableListOf<Throwable>()
        // A handler records anything thrown on this thread; the old handler is put back in
        // finally, and then the list must be empty.
        thread.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            rows(messages).row<ItemMessageFollowBinding>().root.performClick()
            assertTrue(activity.screen() is UserFragment)
        } finally {
            thread.uncaughtExceptionHandler = before
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun aReplyTypedInTheEmojiInputGoesToTheRepliedCommentsThreadNamingItsAuthor() {
        val (activity, messages) = openMessages()
        val input = messages.binding
        // The reply button shows the hidden input bar and sets a hint naming the replied comment's
        // author.
        rows(messages).row<ItemMessageCommentBinding>().reply.performClick()
        assertEquals(View.VISIBLE, input.inputContainer.visibility)
        assertEquals("回复 @Bo", input.emojiInput.hint.toString())
        // The text mixes an emoji surrogate pair with angle brackets; the stored message keeps the
        // emoji and holds the brackets as &lt; and &gt; entities.
        input.emojiInput.setText("so \uD83D\uDE00 <true>")
        input.sendButton.performClick()
        val sent = awaitMain { server.list("comments").map { it.asJsonObject }.lastOrNull { it["message"].asString == "so \uD83D\uDE00 &lt;true&gt;" } }
        // The reply is sent to root 501, at user 1002 (the author of 602), with playIdCode "11".
        assertEquals(501L, sent["rootId"].asLong)
        assertEquals(1002, sent["atUserId"].asInt)
        assertEquals("11", sent["playIdCode"].asString)
        awaitMain { ShadowToast.getTextOfLatestToast()?.takeIf { it == activity.getString(R.string.comment_sent) } }
        // After a successful send the input is cleared.
        assertEquals("", input.emojiInput.text.toString())
    }

    @Test
    fun aFailedReplyKeepsTheTextAndTheInputOpen() {
        val (_, messages) = openMessages()
        val input = messages.binding
        rows(messages).row<ItemMessageCommentBinding>().reply.performClick()
        // The replied comment is gone from the server by the time the reply is sent.
        val gone = stored(602)
        server.list("comments").remove(gone)
        try {
            input.emojiInput.setText("too late")
            input.sendButton.performClick()
            // The server's error text reaches the user as the toast.
            awaitMain { ShadowToast.getTextOfLatestToast()?.takeIf { it == "no such comment" } }
            assertEquals("too late", input.emojiInput.text.toString())
            assertEquals(View.VISIBLE, input.inputContainer.visibility)
        } finally {
            server.list("comments").add(gone)
        }
    }

    @Test
    fun theLikeButtonLikesTheReplyButNeverOnesOwnComment() {
        val (_, messages) = openMessages()
        // Liking the reply adds user 1001 to comment 602's likers.
        rows(messages).row<ItemMessageCommentBinding>().ivAction.performClick()
        awaitMain { stored(602)["likers"].asJsonArray.contains(JsonPrimitive(1001)).takeIf { it } }

        // The sender is the logged-in user 1001, so the message counts as one's own comment on
        // 501.
        val own = Message(9, MessageType.COMMENT.type, User(1001, "Ana", "")).apply { message = CommentMessage(EpComment(501)) }
        // The ref starts as true so that the assertion proves messageLikeAction set it to false.
        val sent = Ref.BooleanRef().apply { element = true }
        runBlocking { messageLikeAction(own, messages, sent) }
        assertFalse(sent.element)
        assertEquals(messages.getString(R.string.can_not_like_my_comment), ShadowToast.getTextOfLatestToast())
        // Comment 501's likers stay exactly [1002], so no like was stored for 1001.
        assertEquals(listOf(1002), stored(501)["likers"].asJsonArray.map { it.asInt })
    }
}
