/*
 * Robolectric tests of the player's episode introduction page, run against the in-process
 * TestServer. Each UI test may first seed or edit the server's JSON data: series, users and
 * config. It then opens MainActivity, calls openVideo and waits until the introduction fragment is
 * resumed with a filled play list. Later steps tap views and poll with awaitMain until a condition
 * gives a non-null value. The helpers drain the paused main looper and draw the window into a
 * bitmap canvas, because the motion layout only moves as it is drawn. Other tests call
 * PlayerViewModel's requests directly on the vm field, with no activity. Both @After methods close
 * activities and clear the signed-in user between tests.
 */
package com.selrevik.video.episode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.store.SessionStore
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.selrevik.video.App
import com.selrevik.video.R
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.fragment.EpisodeDownloadFragment
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.fragment.home.HomeHolderPage
import com.selrevik.video.view.dialog.EpDownloadFragment
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageType
import com.selrevik.video.view.dialog.BottomSelectDialog
import com.selrevik.video.view.dialog.ConfirmDialog
import common.AppSettings
import download.SeriesDownloader
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import com.selrevik.video.TestServer
import com.selrevik.video.TestServer.awaitMain
import com.selrevik.video.bean.netapi.response.CheckReqEpUpdateResponse
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.viewmodel.PlayerViewModel
import androidx.lifecycle.viewModelScope
import dispatch.AppDispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class EpisodeDetailTest {
    /**
     * Closes any activities the test opened, so the next test starts without them.
     */
    @After
    fun closeActivities() = TestServer.closeActivities()

    /**
     * Tests add series, users or config to this server's data before opening a screen, so the
     * app's requests are answered from the edited JSON.
     */
    private val server = TestServer.server
    /**
     * Built on an empty SavedStateHandle and used only by the tests that call the view model's
     * requests directly; the introduction tests declare a local vm from intro.viewModel, which
     * shadows this one.
     */
    private val vm = PlayerViewModel(SavedStateHandle())

    /**
     * Appends a series whose title equals its id and which has no episode list; only channelId and
     * showTypeId vary, which is what the related-series test filters on.
     */
    private fun addSeries(id: String, channelId: Int, showTypeId: Int) {
        server.data.getAsJsonArray("series").add(JsonObject().apply {
            addProperty("showIdCode", id)
            addProperty("title", id)
            addProperty("channelId", channelId)
            addProperty("showTypeId", showTypeId)
        })
    }

    /**
     * Clears the stored user after each test, so a login() in one test does not carry over to the
     * next.
     */
    @After
    fun logout() = SessionStore.setUserInfo(null)

    /**
     * Gives server user 1001 the key "key-1001" and stores a matching UserInfo locally, so the
     * app's requests carry a key the server maps to that user; single throws unless exactly one
     * user has id 1001.
     */
    private fun login() {
        server.data.getAsJsonArray("users").map { it.asJsonObject }.single { it["userId"].asInt == 1001 }
            .addProperty("key", "key-1001")
        SessionStore.setUserInfo(UserInfo("key-1001", 1001))
    }

    /** A series in two languages and resolutions, its two episodes each in sources HD and Backup. */
    private fun addPickSeries(id: String, base: Int) = server.data.getAsJsonArray("series").add(JsonObject().apply {
        addProperty("showIdCode", id)
        addProperty("title", id)
        addProperty("channelId", 5)
        addProperty("showTypeId", 1)
        add("langIds", JsonArray().apply { add(1); add(2) })
        add("resolutions", JsonArray().apply { add("720P"); add("1080P") })
        add("episodes", JsonArray().apply {
            // Episode ids are base + 1 and base + 2; with base 9000 they are 9001 and 9002.
            for (i in 1..2) add(JsonObject().apply {
                addProperty("id", base + i)
                addProperty("title", "E$i")
                addProperty("index", i)
                add("sources", JsonArray().apply {
                    // Source ids are base + 10 * i + n, where n is 0 for HD and 1 for Backup; with
                    // base 9000 episode 1 gets 9010 and 9011 and episode 2 gets 9020 and 9021.
                    // Every source shares one media path.
                    listOf("HD", "Backup").forEachIndexed { n, name ->
                        add(JsonObject().apply { addProperty("id", base + 10 * i + n); addProperty("name", name); addProperty("path", "media/s1e1.m3u8") })
                    }
                })
            })
        })
    })

    /**
     * Runs the tasks already due on the paused main looper without moving its clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()


    /**
     * Makes the shadow ConnectivityManager report a connected Wi-Fi network; the download tests
     * call it before any download is asked for.
     */
    private fun wifi() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    /**
     * Drains the main looper after the click, so work the click posted has run before the next
     * assertion.
     */
    private fun View.click() = performClick().also { idle() }

    /**
     * Set by open(); canvas reads it lazily, so awaitFrame must not run before open().
     */
    private lateinit var activity: MainActivity
    /**
     * Made once, at the decor view's size when first used; the bitmap only serves as a draw
     * target.
     */
    private val canvas by lazy { activity.window.decorView.run { Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)) } }

    /**
     * Runs frames until [get] gives a value: the motion layout moves the player (and shows the
     * detail pages) as it is drawn, and the views lay out.
     */
    private fun <T> awaitFrame(get: () -> T?): T = awaitMain {
        // Each poll moves fake time forward by 16 ms, about one frame, before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        activity.window.decorView.draw(canvas)
        get()
    }

    /** Opens [showId] in the player; the introduction is page 0 of the detail host under it. */
    private fun open(showId: String): EpisodeIntroduction {
        // setup() takes the activity through create, start and resume and makes it visible.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.openVideo(showId, page = Page(PageType.HOME_RECOMMEND))
        return awaitFrame {
            // The introduction is looked up in the child fragment manager of each fragment under
            // mainFragment. The wait ends only when it is resumed and its play list has items, so
            // the episodes have arrived.
            activity.supportFragmentManager.findFragmentById(R.id.mainFragment)!!.childFragmentManager.fragments
                .firstNotNullOfOrNull { activity.findPageFragment(it.childFragmentManager, 0) as? EpisodeIntroduction }
                ?.takeIf { it.isResumed && it.playListAdapter.itemCount > 0 }
        }
    }

    /** The row at [position] of the picker on top, once its list has laid it out. */
    private fun row(position: Int): View {
        // The last BottomSelectDialog shown is taken as the picker on top; the star projection
        // accepts any item type.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<BottomSelectDialog<*>>().last()
        // A view holder exists only once the list has laid out that position, which can take
        // several frames.
        return awaitFrame { dialog.binding.recyclerView.findViewHolderForAdapterPosition(position) }.itemView
    }

    /** Taps row [row] of the picker on top. */
    private fun pick(row: Int) = row(row).click()

    @Test
    fun theIntroductionListsReversesAndStepsThroughRecommendations() {
        val intro = open("s1")
        val b = intro.binding
        // Series s1 starts on its first episode, 11.
        assertEquals("11", intro.playListAdapter.playing()!!.playIdCode)
        // A tap on languageText reverses the episode list, as the next assertion checks.
        b.languageText.click()
        assertEquals(listOf("12", "11"), intro.viewModel.episodesData.value!!.map { it.playIdCode })
        // The list lays out its cells: a tap on the first (now the last episode) plays it.
        awaitFrame { b.recommendList.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { (it as TextView).text == "Storm" } }.click()
        // Polls until the view model switches the playing episode to 12.
        awaitMain { intro.viewModel.playEpisodeData.value?.takeIf { it.playIdCode == "12" } }
        // Each tap on yearText steps the recommendation: the first shows "Harbour Lights" in
        // introductionVideoOne, and the second makes ratingText visible. A tap on ratingText then
        // hides it again.
        b.yearText.click()
        awaitMain { b.introductionVideoOne.title.text.toString().takeIf { it == "Harbour Lights" } }
        b.yearText.click()
        awaitMain { b.ratingText.takeIf { it.visibility == View.VISIBLE } }
        b.ratingText.click()
        assertEquals(View.GONE, b.ratingText.visibility)
    }

    @Test
    fun aSignedInUpdateRequestIsSentOnceFromTheButton() {
        // The update button's request needs a signed-in user.
        login()
        val b = open("s1").binding
        assertEquals(View.VISIBLE, b.loadMoreButton.visibility)
        b.loadMoreButton.click()
        // The server records the request as "userId/showIdCode", here "1001/s1".
        awaitMain { server.list("updateRequests").firstOrNull { it.asString == "1001/s1" } }
        val asked = RuntimeEnvironment.getApplication().getString(R.string.episode_update_requested)
        awaitMain { ShadowToast.getTextOfLatestToast()?.takeIf { it == asked } }
    }

    @Test
    fun aPickedResolutionOrSourceReloadsTheEpisodesInIt() {
        // With base 9000, the series has episodes 9001 and 9002 with sources 9010, 9011, 9020 and
        // 9021.
        addPickSeries("pick1", 9000)
        val intro = open("pick1")
        val vm = intro.viewModel
        // commentLayout opens the resolution picker; its rows are 720P then 1080P.
        intro.binding.commentLayout.click()
        // The resolution playing stands out in the picker.
        assertEquals(listOf(true, false), listOf(row(0).isSelected, row(1).isSelected))
        // Row 1 is 1080P, so resolutionIndex becomes 1 and the episodes reload in it.
        pick(1)
        assertEquals(1, vm.resolutionIndex.value)
        awaitMain { vm.episodesData.value?.takeIf { it.all { e -> e.resolution == "1080P" } } }
        assertEquals(intro.getString(R.string.episode_pick_resolution, "1080P"), intro.binding.regionText.text.toString())
        // playlistLayout opens the source picker; row 1 is Backup (n = 1).
        intro.binding.playlistLayout.click()
        pick(1)
        // Backup source ids are 9000 + 10 * i + 1, giving 9011 and 9021; the wait ends once the
        // first episode's source id has changed to 9011.
        assertEquals(listOf(9011, 9021), awaitMain { vm.episodesData.value?.map { it.sourceId }?.takeIf { it[0] == 9011 } })
        // The same place in the series plays in the new source.
        assertEquals("9011", vm.playEpisodeData.value!!.playIdCode)
    }

    @Test
    fun harbourLightsPlaysTheEpisodeInThePickedLanguageResolutionAndSource() {
        val intro = open("s1")
        val player = (intro.requireActivity() as MainActivity).playerLogicView.player
        // ratingLayout, commentLayout and playlistLayout open the language, resolution and source
        // pickers in turn. Each pick(1) changes one choice, and the wait checks that the player's
        // URL names the matching media file.
        intro.binding.ratingLayout.click()
        pick(1)
        awaitMain { player.url?.takeIf { "media/s1e1-es.m3u8" in it } }
        intro.binding.commentLayout.click()
        pick(1)
        awaitMain { player.url?.takeIf { "media/s1e1-es1080.m3u8" in it } }
        intro.binding.playlistLayout.click()
        pick(1)
        awaitMain { player.url?.takeIf { "media/s1e1-bes1080.m3u8" in it } }
    }

    @Test
    fun theDownloadSheetKeepsTheCapDownloadsAllAndSwitchesItsResolution() {
        wifi()
        // The configured cap is saved here, so it can be put back into the server's data after the
        // app has loaded the cap of 1.
        val config = server.data.getAsJsonObject("config")
        val limit = config["playDownloadLimit"]
        config.addProperty("playDownloadLimit", 1)
        addPickSeries("pick2", 9100)
        login()
        val intro = open("pick2")
        intro.binding.tagsLayout.click()
        val sheet = intro.downloadDialog!!
        // Two episodes over a cap of one: the sheet asks first, naming the cap.
        runBlocking { AppSettings.loadGlobalConfig() }
        config.add("playDownloadLimit", limit)
        // titleText asks to download every episode; two episodes exceed the cap of 1.
        sheet.binding.titleText.click()
        val ask = intro.requireActivity().supportFragmentManager.findFragmentByTag("wifi_confirm") as ConfirmDialog
        assertTrue(ask.message, ask.message.contains(" 1 "))
        // Nothing is saved while the confirm dialog is open.
        assertFalse(sheet.episodes.any { SeriesDownloader.instance.isSaved(it) })
        ask.dismiss()
        // Clearing the loaded config removes the cap of 1 from the app; the same tap then saves
        // both episodes without asking.
        AppSettings.globalConfigResponse = null
        sheet.binding.titleText.click()
        awaitMain { sheet.episodes.all { SeriesDownloader.instance.isSaved(it) }.takeIf { it } }
        // episodeContainer opens the sheet's resolution picker; row 1 is 1080P, and emptyText and
        // every episode then show it.
        sheet.binding.episodeContainer.click()
        pick(1)
        awaitMain { sheet.binding.emptyText.text.toString().takeIf { it == "1080P" } }
        assertEquals(listOf("1080P", "1080P"), sheet.episodes.map { it.resolution })
    }

    @Test
    fun relatedSeriesAreOfTheChannelAndTypeAndTheShownListGoesToHistory() {
        // Two series share channel 77 and type 3; r3 has type 4, so only r1 and r2 match the first
        // request.
        addSeries("r1", 77, 3)
        addSeries("r2", 77, 3)
        addSeries("r3", 77, 4)
        // Requests run on the io dispatcher; awaitMain polls until the LiveData is set.
        vm.viewModelScope.launch(AppDispatchers.io) { vm.requestRelatedSeries(77, 3) }
        val first = awaitMain { vm.seriesListData.value }
        assertEquals(setOf("r1", "r2"), first.map { it.showIdCode }.toSet())
        // The first list shown pushes nothing into history.
        assertEquals(0, vm.recommendHistorySize.value)
        // A second request moves the list shown before into seriesHistory, so its size becomes 1
        // and peekLast returns that list.
        vm.viewModelScope.launch(AppDispatchers.io) { vm.requestRelatedSeries(77, 4) }
        awaitMain { vm.seriesListData.value?.takeIf { it.size == 1 } }
        assertEquals(1, vm.recommendHistorySize.value)
        assertEquals(first, vm.seriesHistory.peekLast())
    }

    @Test
    fun anUpdateRequestRemindsWhenAskedBefore() {
        login()
        val results = List(2) { MutableLiveData<Any?>() }
        // runBlocking makes the two requests for the same show finish in order, so the server sees
        // the second as a repeat.
        results.forEach { runBlocking(AppDispatchers.io) { vm.requestUpdate(it, "s1-update") } }
        // The first request gets remind 0, and the repeat gets remind 1.
        assertEquals(listOf(0, 1), results.map { (awaitMain { it.value } as CheckReqEpUpdateResponse).remind })
    }

    @Test
    fun theDownloadSheetQueuesATappedEpisodeFindsThePlayingOneAndOpensTheSeriesDownloads() {
        // The first seeded series' first episode serves as a template for the copies below.
        val episode = server.data.getAsJsonArray("series")[0].asJsonObject.getAsJsonArray("episodes")[0].asJsonObject
        server.data.getAsJsonArray("series").add(JsonObject().apply {
            addProperty("showIdCode", "long1")
            addProperty("title", "Long")
            add("episodes", JsonArray().apply {
                // Sixty copies get ids 9301 to 9360, indexes 1 to 60 and titles E1 to E60.
                for (i in 1..60) add(episode.deepCopy().apply { addProperty("id", 9300 + i); addProperty("index", i); addProperty("title", "E$i") })
            })
        })
        wifi()
        login()
        val intro = open("long1")
        val vm = intro.viewModel
        // List index 54 is the 55th episode, id 9355; the wait ends once it is playing with its
        // play info loaded.
        vm.playEpisode(vm.seriesData.value!!, vm.episodesData.value!![54], Page(PageType.HOME_RECOMMEND))
        awaitMain { vm.playInfoData.value?.takeIf { vm.playEpisodeData.value?.playIdCode == "9355" } }
        intro.binding.tagsLayout.click()
        val sheet = intro.downloadDialog!!
        // Group 0 is the first page of the download sheet's pager.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<EpDownloadFragment>().single { it.group == 0 }
        // The sheet's pager gives the page room to lay out its cells.
        awaitFrame { page.binding.recyclerView.findViewHolderForAdapterPosition(1) }.itemView.click()
        assertEquals(listOf("9302"), sheet.episodes.filter { SeriesDownloader.instance.isSaved(it) }.map { it.playIdCode })

        // countText moves the pager to page 1, the page that holds the playing episode 9355.
        sheet.binding.countText.click()
        assertEquals(1, sheet.binding.episodePager.currentItem)

        // durationText closes the sheet and opens the series' downloads screen in the third tab,
        // two levels of navigation hosts down.
        sheet.binding.durationText.click()
        assertFalse(sheet.isShowing)
        val tab = awaitMain { activity.findPageFragment(activity.supportFragmentManager, 2) as HomeHolderPage? }
        val downloads = awaitMain { tab.childFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment as? EpisodeDownloadFragment }
        assertEquals("Long", downloads.binding.tvTitle.text.toString())
    }
}
