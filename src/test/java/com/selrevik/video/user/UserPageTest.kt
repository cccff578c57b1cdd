/*
 * Drives MainActivity's user pages under Robolectric against the shared test server, checking the
 * header, the follow button, stories, followers and medals. openUser builds the activity, switches
 * to the third bottom tab and navigates to the user destination, then waits until the nickname is
 * loaded. screen() walks from the current pager page through the HomeHolderPage's nested nav host
 * to its top fragment, so each test reaches whatever navigation just opened. Results are confirmed
 * both in the views and in the server's JSON store. Each test that needs a session sets it through
 * SessionStore, and the @After hook clears it, so any other test runs logged out.
 */
package com.selrevik.video.user

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.search.nav.GlobalUserDirections
import app.store.SessionStore
import com.selrevik.video.App
import com.selrevik.video.R
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.TestServer
import com.selrevik.video.TestServer.awaitMain
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.fragment.FollowersFragment
import com.selrevik.video.fragment.UserFragment
import com.selrevik.video.fragment.UserMedalFragment
import com.selrevik.video.fragment.UserStory
import com.selrevik.video.fragment.home.HomeHolderPage
import com.selrevik.video.fragment.home.RecommendFragment
import com.selrevik.video.fragment.login.EmailLoginSheetDialog
import com.selrevik.video.view.adapter.StoryAdapter
import com.selrevik.video.view.adapter.UserMedalAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class UserPageTest {
    @After
    fun closeActivities() = TestServer.closeActivities()

    /**
     * The tests read the server's stored JSON to confirm that a tap reached it, not only that the
     * view changed.
     */
    private val server = TestServer.server

    @After
    fun logout() {
        // Without this, a session set by one test would leak into the next, and the logged-out
        // test would see a follow instead of the login sheet.
        SessionStore.setUserInfo(null)
    }

    /**
     * Runs every task queued on the main looper without advancing the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun MainActivity.screen(): androidx.fragment.app.Fragment {
        // The cast fails unless the current pager page is a HomeHolderPage.
        val page = findPageFragment(supportFragmentManager, binding.viewPager.currentItem) as HomeHolderPage
        val host = page.childFragmentManager.findFragmentById(R.id.child_nav_host_fragment) as NavHostFragment
        // Pending fragment transactions from a navigate call commit only when the looper runs, so
        // idling first makes last() the newly shown destination.
        idle()
        return host.childFragmentManager.fragments.last()
    }

    /** The user page of [userId], opened from the profile tab as a comment author's would be. */
    private fun openUser(userId: Int): UserFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the tab switches the pager; the idle lets that page's fragments attach before
        // screen() looks them up.
        activity.binding.bottomNav.selectedItemId = MainActivity.TAB_IDS[2]
        idle()
        activity.screen().findNavController().navigate(GlobalUserDirections(userId))
        val page = activity.screen() as UserFragment
        // The block yields null until the nickname is non-empty, so the wait ends once the user's
        // data has been bound.
        awaitMain { page.binding.tvNick.text.toString().takeIf { it.isNotEmpty() } }
        return page
    }

    /** The holder of row [position] of [list], laid out 320 wide and drawn one frame on. */
    private fun row(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
        // A RecyclerView creates no holders until it is measured and laid out, so without this
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 320, 2000)
        // Advancing 20 ms lets frame-timed work posted by the layout run, so rebinds after a data
        // change show up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        return list.findViewHolderForAdapterPosition(position)!!
    }

    /**
     * A TextView yields its own text, a ViewGroup the texts of all its descendants in child order,
     * and any other view nothing; for example, an image next to a layout holding two labels gives
     * those two strings.
     */
    private fun View.texts(): List<String> = if (this is TextView) listOf(text.toString())
        else (0 until ((this as? ViewGroup)?.childCount ?: 0)).flatMap { (this as ViewGroup).getChildAt(it).texts() }

    /**
     * True when the server's follows array holds an edge from user `from` to user `to`.
     */
    private fun follows(from: Int, to: Int) =
        server.data.getAsJsonArray("follows").any { it.asJsonObject["from"].asInt == from && it.asJsonObject["to"].asInt == to }

    @Test
    fun anotherUsersPageShowsTheHeaderAndTheFollowButtonFlipsBetweenFollowBackAndMutual() {
        // Logs in as user 1001, named Ana.
        SessionStore.setUserInfo(UserInfo("key-1001", 1001, "track-1001", "", "Ana"))
        val page = openUser(1002)
        val b = page.binding
        assertEquals("Bo", b.tvNick.text.toString())
        assertEquals("Bo", b.toolbarTitle.text.toString())
        // Bo's following count, as the server reports it.
        assertEquals("1", b.tvFollowing.text.toString())
        assertEquals(View.VISIBLE, b.tvFollow.visibility)
        assertEquals(View.GONE, b.ivLogin.visibility)
        assertEquals(View.GONE, b.tvEdit.visibility)
        // Bo follows Ana: state 2, a tap follows back (3), a second tap unfollows (2).
        assertEquals(page.getString(R.string.cs_user_home_follow_each_other), b.tvFollow.text.toString())
        b.tvFollow.performClick()
        // The label changes at once; the server write is awaited separately below.
        assertEquals(page.getString(R.string.cs_user_home_follow_myself), b.tvFollow.text.toString())
        awaitMain { follows(1001, 1002).takeIf { it } }
        b.tvFollow.performClick()
        assertEquals(page.getString(R.string.cs_user_home_follow_each_other), b.tvFollow.text.toString())
        awaitMain { (!follows(1001, 1002)).takeIf { it } }
    }

    @Test
    fun followingWhileLoggedOutOpensTheLoginSheetAndChangesNothing() {
        val page = openUser(1002)
        page.binding.tvFollow.performClick()
        // No session is set, so the tap shows the login sheet, and the label keeps its logged-out
        // text.
        assertTrue(ShadowDialog.getLatestDialog() is EmailLoginSheetDialog)
        assertEquals(page.getString(R.string.cs_user_home_follow_tip), page.binding.tvFollow.text.toString())
    }

    @Test
    fun theOwnPageHidesFollowAndItsStoriesRefuseTheOwnLikeAndPlayOnTap() {
        SessionStore.setUserInfo(UserInfo("key-1001", 1001, "track-1001", "", "Ana"))
        val page = openUser(1001)
        assertEquals(View.GONE, page.binding.tvFollow.visibility)
        assertEquals(View.VISIBLE, page.binding.ivLogin.visibility)
        // single() also asserts that the page hosts exactly one story list.
        val stories = page.childFragmentManager.fragments.filterIsInstance<UserStory>().single()
        val list = stories.recyclerView
        awaitMain { list.adapter!!.itemCount.takeIf { it >= 1 } }
        val adapter = stories.adapter as StoryAdapter
        val comment = (adapter.peek(0)!!.story as com.selrevik.video.bean.parcel.CommentStory).comment!!
        // The callback returns false for the logged-in user's own comment and shows a toast
        // instead of liking.
        assertFalse(adapter.onLikeClick!!.invoke(comment))
        assertEquals(page.getString(R.string.can_not_like_my_comment), ShadowToast.getTextOfLatestToast())
        // Tapping story 0 hands its show id to the activity's player view model; the idle lets
        // that posted work run.
        adapter.onStoryClick!!.invoke(adapter.peek(0)!!, 0)
        idle()
        assertEquals("s1", (page.requireActivity() as MainActivity).playerViewModel.showIdCode.value)
    }

    @Test
    fun theHomeBarsStoryButtonListsTheLoggedInUsersStories() {
        SessionStore.setUserInfo(UserInfo("key-1001", 1001, "track-1001", "", "Ana"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        (activity.screen() as RecommendFragment).binding.storyButton.performClick()
        val stories = activity.screen() as UserStory
        awaitMain { stories.adapter.itemCount.takeIf { it >= 1 } }
        assertEquals("s1", (stories.adapter.peek(0)!!.story as com.selrevik.video.bean.parcel.CommentStory).comment!!.showIdCode)
    }

    @Test
    fun theOwnPagesLoginIconOpensTheLoginSheetAndItsEditButtonTheProfileEditor() {
        SessionStore.setUserInfo(UserInfo("key-1001", 1001, "track-1001", "", "Ana"))
        val page = openUser(1001)
        page.binding.ivLogin.performClick()
        idle()
        // The cast fails unless the newest dialog is the login sheet.
        val sheet = ShadowDialog.getLatestDialog() as EmailLoginSheetDialog
        assertTrue(sheet.isShowing)
        sheet.dismiss()
        idle()
        // Dismissing the sheet leaves navigation on the user page.
        assertEquals(R.id.user_fragment, page.findNavController().currentDestination!!.id)
        // On one's own page the edit button carries the exit text, yet tapping it opens the
        // profile editor.
        assertEquals(page.getString(R.string.cs_user_home_exit), page.binding.tvEdit.text.toString())
        page.binding.tvEdit.performClick()
        assertEquals(R.id.profile_edit_fragment, page.findNavController().currentDestination!!.id)
    }

    @Test
    fun anotherUsersStoryIsLikedOnTheServerRepliedInItsThreadAndItsTagOpensTheBrowser() {
        SessionStore.setUserInfo(UserInfo("key-1001", 1001, "track-1001", "", "Ana"))
        val page = openUser(1002)
        val list = page.childFragmentManager.fragments.filterIsInstance<UserStory>().single().recyclerView
        awaitMain { list.adapter!!.itemCount.takeIf { it >= 1 } }
        // Laid out by hand, with no frame advanced, so the holder of the first bind is checked.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 320, 2000)
        val row = list.findViewHolderForAdapterPosition(0) as StoryAdapter.ViewHolder
        assertEquals("0", row.binding.likeCount.text.toString())
        row.binding.likeIcon.performClick()
        // The count rises locally before the server write, which is awaited below.
        assertEquals("1", row.binding.likeCount.text.toString())
        val stored = server.list("comments").map { it.asJsonObject }.single { it["id"].asLong == 602L }
        // Polls comment 602's likers until they are exactly [1001].
        awaitMain { stored["likers"].asJsonArray.map { it.asInt }.takeIf { it == listOf(1001) } }
        val text = row.content.text as Spanned
        // The story text holds exactly one clickable span, its tag; clicking it starts an activity
        // whose data is the tag's URL.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(row.content)
        assertEquals("https://example.org/tags/ending", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        // A reply goes to the story's thread (root 501) naming the story's author.
        row.reply.performClick()
        val activity = page.requireActivity() as MainActivity
        // The reply targets thread root 501, not the story comment itself.
        assertEquals(501L, activity.commentViewModel.rootComment.value!!.id)
        val panel = activity.supportFragmentManager.findFragmentById(R.id.comment_detail) as EpisodeCommentDetail
        assertTrue(panel.requireView().isShown)
        panel.binding.emojiInput.setText("Me too")
        panel.binding.edit.performClick()
        // Takes the newest stored comment with the typed message; awaitMain hands it back once it
        // exists.
        val sent = awaitMain { server.list("comments").map { it.asJsonObject }.lastOrNull { it["message"].asString == "Me too" } }
        assertEquals(501L, sent["rootId"].asLong)
        // 1002 is Bo, the story's author.
        assertEquals(1002, sent["atUserId"].asInt)
    }

    @Test
    fun theFollowerCountListsTheFollowersWhoseRowOpensTheirPageWhoseFollowingCountListsWhomTheyFollow() {
        SessionStore.setUserInfo(UserInfo("key-1001", 1001, "track-1001", "", "Ana"))
        // Opens the logged-in user's own page and taps its follower count.
        val activity = openUser(1001).also { it.binding.followersLayout.performClick() }.requireActivity() as MainActivity
        val followers = activity.screen() as FollowersFragment
        awaitMain { followers.adapter.itemCount.takeIf { it == 1 } }
        val bo = row(followers.recyclerView, 0).itemView
        // The message lists the row's texts, so a failure shows what the row held instead.
        assertTrue(bo.texts().toString(), "Bo" in bo.texts())
        // Tapping the follower row opens that follower's page, Bo's with id 1002.
        bo.performClick()
        val page = activity.screen() as UserFragment
        assertEquals(1002, page.userId)
        awaitMain { page.binding.tvNick.text.toString().takeIf { it == "Bo" } }
        page.binding.followingLayout.performClick()
        val following = activity.screen() as FollowersFragment
        // Bo follows only Ana, so the following list holds exactly her.
        assertEquals("Ana", awaitMain { following.adapter.snapshot().singleOrNull()?.nick })
    }

    @Test
    fun theMedalRowListsTheMedalsAndATapLightsOneUpOnTheServerAndInTheList() {
        SessionStore.setUserInfo(UserInfo("key-1001", 1001, "track-1001", "", "Ana"))
        val activity = openUser(1001).also { it.binding.medalGroup.performClick() }.requireActivity() as MainActivity
        val medals = activity.screen() as UserMedalFragment
        // Waits for all three medals before reading row 1.
        awaitMain { medals.adapter.itemCount.takeIf { it == 3 } }
        val nightOwl = row(medals.recyclerView, 1) as UserMedalAdapter.ViewHolder
        assertEquals("Night owl", nightOwl.binding.tvName.text.toString())
        assertEquals("Level 0", nightOwl.binding.tvLevel.text.toString())
        // The tap raises medal 2 on the server from level 0 to 1.
        nightOwl.itemView.performClick()
        val stored = server.list("medals").map { it.asJsonObject }.single { it["id"].asInt == 2 }
        awaitMain { stored["level"].asInt.takeIf { it == 1 } }
        // row() lays the list out again on each poll, since the rebind after the change happens
        // only on a layout pass.
        awaitMain { (row(medals.recyclerView, 1) as UserMedalAdapter.ViewHolder).binding.tvLevel.text.toString().takeIf { it == "Level 1" } }
    }
}
