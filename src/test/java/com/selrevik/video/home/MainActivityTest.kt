/*
 * Robolectric tests of MainActivity. They cover the bottom tabs and pager, back handling, opening
 * a series into the player, start-up notices and statistics, launch intents, the server's channel
 * tabs, the home feed and the top bar. Each test builds a fresh activity and drains the main
 * looper, then polls with awaitMain until the expected state appears. drawFramesUntil draws the
 * window and also sleeps in real time, because the player's motion layout follows the real clock.
 * Notices, channels and series come from the shared TestServer's data.
 */
package com.selrevik.video.home

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.content.ComponentName
import android.os.Bundle
import android.widget.TextView
import com.selrevik.video.R
import com.selrevik.video.activity.SettingActivity
import com.selrevik.video.view.dialog.ConfirmDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import app.store.SettingStore
import com.selrevik.video.App
import com.selrevik.video.TestServer
import com.selrevik.video.TestServer.awaitMain
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.fragment.home.HomeHolderPage
import com.selrevik.video.fragment.home.RecommendFragment
import com.selrevik.video.fragment.home.RecommendListFragment
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageType
import com.selrevik.video.viewmodel.home.HomeSourceState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class MainActivityTest {
    @After
    fun closeActivities() = TestServer.closeActivities()

    private val server = TestServer.server

    /**
     * Draining the looper after setup lets the work posted at start-up run before the test looks.
     */
    private fun launch(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * The dispatcher runs the activity's back callbacks; idling lets their posted work finish.
     */
    private fun MainActivity.back() {
        onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Draws the window every 16 ms (the motion layout animates as it is drawn, on the real clock)
     * until [done] holds, for at most 3 s.
     */
    private fun MainActivity.drawFramesUntil(done: () -> Boolean) {
        val root = window.decorView
        val canvas = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        // 180 rounds of 16 ms is about 2.9 s. The loop returns early once done holds and never
        // fails itself, so the caller must assert afterwards.
        repeat(180) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            root.draw(canvas)
            Thread.sleep(16)
        }
    }

    @Test
    fun showsThreeTabsWithTheFirstTabsPage() {
        val activity = launch()
        val menu = activity.binding.bottomNav.menu
        // Menu items appear in the same order as TAB_IDS.
        assertEquals(MainActivity.TAB_IDS.toList(), (0 until menu.size()).map { menu.getItem(it).itemId })
        assertEquals(0, activity.binding.viewPager.currentItem)
        val page = activity.findPageFragment(activity.supportFragmentManager, 0) as HomeHolderPage
        assertEquals(2114585298, page.navController()!!.currentDestination!!.id)
    }

    @Test
    fun selectMovesThePagerAndAQuickSecondReselectJumpsToTheTabsLastDestination() {
        val activity = launch()
        val nav = activity.binding.bottomNav
        nav.selectedItemId = MainActivity.TAB_IDS[1]
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.binding.viewPager.currentItem)
        val indices = mutableListOf<Int>()
        // observeForever delivers the current value at once, which is the 0 recorded first.
        activity.homeViewModel.categoryIndex.observeForever { indices.add(it) }
        nav.selectedItemId = MainActivity.TAB_IDS[1]
        // The first reselect records nothing.
        assertEquals(listOf(0), indices)
        nav.selectedItemId = MainActivity.TAB_IDS[1]
        // A second quick reselect emits the tab's last destination and then 0 again.
        assertEquals(listOf(0, 2114585801, 0), indices)
    }

    @Test
    fun backGoesToTheFirstTabThenLeavesOnADoublePress() {
        val activity = launch()
        activity.binding.bottomNav.selectedItemId = MainActivity.TAB_IDS[2]
        shadowOf(Looper.getMainLooper()).idle()
        // Back from the third tab returns to the first instead of leaving.
        activity.back()
        assertEquals(0, activity.binding.viewPager.currentItem)
        // The first back on the first tab only shows a toast and starts nothing; the second press
        // starts the home screen.
        activity.back()
        assertEquals(activity.getString(2115174489), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        activity.back()
        assertTrue(shadowOf(activity).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
    }

    @Test
    fun openingASeriesLoadsItsEpisodesAndPlayInfoAndExpandsThePlayer() {
        val activity = launch()
        activity.openVideo("s1", page = Page(PageType.HOME_RECOMMEND))
        val vm = activity.playerViewModel
        // The play URL is served from the test server's base URL.
        val url = awaitMain { vm.playInfo.value }.playUrl
        assertEquals("s1", vm.series.value!!.showIdCode)
        assertEquals(listOf("11", "12"), vm.episodes.value!!.map { it.playIdCode })
        assertTrue(url, url.startsWith(server.baseUrl()))
        // Polls until the player is expanded in portrait; its container then sits just below the
        // status bar.
        activity.drawFramesUntil { activity.homeViewModel.uiState() == HomeSourceState.Portrait }
        assertEquals(HomeSourceState.Portrait, activity.homeViewModel.uiState())
        assertEquals(activity.statusBarHeight(), activity.binding.playerContainer.top)
    }

    /**
     * Waits for a ConfirmDialog fragment whose message matches exactly.
     */
    private fun MainActivity.dialogSaying(message: String): ConfirmDialog = awaitMain {
        supportFragmentManager.fragments.firstOrNull { it is ConfirmDialog && it.message == message } as ConfirmDialog?
    }

    private fun ConfirmDialog.press(id: Int) {
        dialog!!.findViewById<TextView>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun noticesShowOneAtATimeInDisplayOrderAndALinkedOneOpensItsPage() {
        val activity = launch()
        // The linked notice has no cancel button, and the second notice stays hidden until it is
        // confirmed.
        val linked = activity.dialogSaying("New episodes every Friday.")
        assertNull(linked.cancelText)
        assertTrue(activity.supportFragmentManager.fragments.none { (it as? ConfirmDialog)?.message == "Downloads now resume after a restart." })
        // Confirming the linked notice starts a view of its page under the server's base URL; only
        // then does the next notice, which has a cancel button, appear.
        linked.press(R.id.tv_confirm)
        assertEquals(Uri.parse(server.baseUrl() + "pages/news.html"), shadowOf(activity).nextStartedActivity.data)
        assertNotNull(activity.dialogSaying("Downloads now resume after a restart.").cancelText)
    }

    @Test
    fun startReportsTheUpdateCountAndUserStatistics() {
        // The user statistics list is counted before launch, so only the report this launch sends
        // is awaited.
        val before = server.list("userStats").size()
        launch()
        awaitMain { server.list("userStats").size().takeIf { it > before } }
        assertEquals("5", server.list("userStats").last().asJsonObject["from"].asString)
        assertTrue(server.data.getAsJsonObject("updateCounts").size() > 0)
    }

    @Test
    fun launchIntentOpensTheNamedComponentOrASeriesByItsAction() {
        val extras = Bundle().apply { putString("seriesIdCode", "s1") }
        // extra_component names the activity to start, and extra_bundle's values are copied onto
        // the started intent as extras.
        val toComponent = Intent().putExtra("extra_component", ComponentName(RuntimeEnvironment.getApplication(), SettingActivity::class.java)).putExtra("extra_bundle", extras)
        val first = Robolectric.buildActivity(MainActivity::class.java, toComponent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(first).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, started.component!!.className)
        assertEquals("s1", started.getStringExtra("seriesIdCode"))
        // With action_id instead of a component, the bundle's seriesIdCode is opened in the
        // player.
        val toSeries = Intent().putExtra("action_id", 2114584645).putExtra("extra_bundle", extras)
        val second = Robolectric.buildActivity(MainActivity::class.java, toSeries).setup().get()
        assertEquals("s1", awaitMain { second.playerViewModel.series.value }.showIdCode)
    }

    @Test
    fun theSeriesLaunchIntentIntoAFreshActivityShowsThePlayer() {
        // The intent stored in the series PendingIntent starts a fresh activity, as a tap on it
        // would.
        val intent = shadowOf(MainActivity.buildSeriesPendingIntent(RuntimeEnvironment.getApplication(), "s1")).savedIntent
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        activity.drawFramesUntil { activity.homeViewModel.uiState() == HomeSourceState.Portrait }
        assertEquals(HomeSourceState.Portrait, activity.homeViewModel.uiState())
        assertEquals("s1", activity.playerViewModel.currentShow.value)
        assertEquals(activity.statusBarHeight(), activity.binding.playerContainer.top)
        // The player ends fully opaque as well as placed below the status bar.
        assertEquals(1f, activity.binding.playerContainer.alpha)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The home tab's feed screen (the page of the first tab's graph). */
    private fun MainActivity.home(): RecommendFragment {
        // The home tab's page hosts a NavHostFragment, and its last child fragment is the feed
        // screen.
        val page = findPageFragment(supportFragmentManager, 0) as HomeHolderPage
        val host = page.childFragmentManager.findFragmentById(R.id.child_nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.fragments.last() as RecommendFragment
    }

    /**
     * A title view is matched before ViewGroup, so each tab counts once, in layout order.
     */
    private fun View.tabs(): List<TextView> = when (this) {
        is ColorTransitionPagerTitleView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).tabs() }
        else -> emptyList()
    }

    /** The feed of [channel] laid out [height] pixels high, once it has [items] rows. */
    private fun RecommendFragment.feed(channel: Int, height: Int = 2000, items: Int = 1): RecommendListFragment {
        val feed = awaitMain { childFragmentManager.findFragmentByTag("f$channel") as? RecommendListFragment }
        val list = feed.binding.recyclerView
        awaitMain {
            // An exact 320 by height measure and layout make the list bind rows without a real
            // window; it repeats on each poll until the adapter holds items rows.
            list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 320, height)
            list.adapter!!.itemCount.takeIf { it >= items }
        }
        return feed
    }

    @Test
    fun channelTabsComeFromTheServerAndTheCat2NoticeChoiceHidesThoseChannels() {
        SettingStore.cat2Handle = -1
        val home = launch().home()
        // Four channels come from the server.
        awaitMain { home.binding.viewPager.adapter!!.itemCount.takeIf { it == 4 } }
        val tabs = home.binding.indicator.tabs()
        assertEquals(listOf("For you", "Drama", "Comedy", "Late Night"), tabs.map { it.text.toString() })
        tabs[2].performClick()
        idle()
        assertEquals(2, home.binding.viewPager.currentItem)
        // A swipe on to the catId-2 channel: its notice shows once the pager settles.
        home.binding.viewPager.setCurrentItem(3, true)
        // Two seconds of fake time let the smooth scroll settle and the notice be posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val notice = home.feed(3).childFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
        assertEquals("This channel is for adults only.", notice.message)
        notice.dialog!!.findViewById<View>(R.id.tv_confirm).performClick()
        // Confirming stores 0, and after refreshChannels the catId-2 channel's tab and page are
        // gone.
        assertEquals(0, SettingStore.cat2Handle)
        home.refreshChannels()
        assertEquals(listOf("For you", "Drama", "Comedy"), home.binding.indicator.tabs().map { it.text.toString() })
        assertEquals(3, home.binding.viewPager.adapter!!.itemCount)
        SettingStore.cat2Handle = -1
    }

    @Test
    fun theFeedShowsItsBlocksAndATappedCellOpensTheSeries() {
        val activity = launch()
        val list = activity.home().feed(0, items = 4).binding.recyclerView
        // Collects every TextView in the laid-out rows, headers included.
        val cells = (0 until list.childCount).flatMap { cells(list.getChildAt(it)) }
        assertTrue(cells.map { it.text.toString() }.containsAll(listOf("Harbour Lights", "Office Hours")))
        // Only a cell with a click listener opens the series; it opens as s2 with the home
        // recommendation page as its source.
        cells.first { it.text == "Office Hours" && it.hasOnClickListeners() }.performClick()
        assertEquals("s2", awaitMain { activity.playerViewModel.series.value }.showIdCode)
        assertEquals(PageType.HOME_RECOMMEND, activity.playerViewModel.sourcePage.value!!.page)
    }

    private fun cells(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { cells(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun topBarButtonsOpenSearchAndHistoryAndAHomeReselectTakesTheFeedToTheTop() {
        val activity = launch()
        val home = activity.home()
        val nav = home.findNavController()
        // The search box and history button each navigate within the tab's graph; navigateUp
        // returns to the feed before the next check.
        home.binding.searchBox.performClick()
        assertEquals(R.id.search_fragment, nav.currentDestination!!.id)
        nav.navigateUp()
        home.binding.historyButton.performClick()
        assertEquals(R.id.history_fragment, nav.currentDestination!!.id)
        nav.navigateUp()
        idle()
        val list = home.feed(0, items = 4).binding.recyclerView
        // Re-laying out at 150 px makes the list shorter than its content, so it can scroll by
        // 100.
        home.feed(0, height = 150)
        list.scrollBy(0, 100)
        assertTrue(list.computeVerticalScrollOffset() > 0)
        activity.binding.bottomNav.selectedItemId = MainActivity.TAB_IDS[0]
        // Reselecting the first tab scrolls the feed to the top; each round advances a frame and
        // lays the list out again so the scroll can move.
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); home.feed(0, height = 150) }
        assertEquals(0, list.computeVerticalScrollOffset())
    }
}
