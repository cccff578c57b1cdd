/*
 * Robolectric tests that drive MainActivity, SettingActivity and DownloadPathActivity against
 * TestServer, checking that the SeriesDownloader singleton's episode states, the series and
 * episode download lists and the player follow the taps. Most tests queue episodes straight into
 * the downloader, reach the third tab's fragment through redirect, tap a control, and then poll
 * with await until the screen or the downloader state matches. State lives in the downloader and
 * in static settings that outlive a test. For that reason freshDownloads resets them and empties
 * the downloader before each test, and removeAll empties it again after each one.
 */
package com.selrevik.video.downloads

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.View.MeasureSpec
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.AppContextHolder
import app.store.SessionStore
import app.store.SettingStore
import app.upnp.DownloadSettings
import com.selrevik.video.App
import com.selrevik.video.R
import com.selrevik.video.TestServer
import com.selrevik.video.activity.DownloadPathActivity
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.SettingActivity
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.fragment.EpisodeDownloadFragment
import com.selrevik.video.fragment.SeriesDownloadFragment
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.fragment.home.HomeHolderPage
import com.selrevik.video.fragment.home.RecommendListFragment
import com.selrevik.video.statistics.PageKey
import com.selrevik.video.util.video.ExoComponentProvider
import com.selrevik.video.util.video.ExoDownloadService
import com.selrevik.video.view.dialog.ConfirmDialog
import api.ApiClient
import common.AppSettings
import download.DownloadRepository
import download.DownloadState
import download.SeriesDownloader
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import storage.StorageUtil.SdcardDir
import java.io.File
import java.time.Duration

/**
 * The download screens of the third tab, the download sheet's queue, the player's offline play and
 * the download path choice.
 * Robolectric's default connection lacks the validated internet capability that a device's working
 * one has; without it the download manager keeps a queued episode waiting, which leaves it in
 * progress for the pause and resume controls. Tests that download to the end mark it validated.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class DownloadScreensTest {
    @After
    fun closeActivities() = TestServer.closeActivities()

    /**
     * The server data that tests edit (user keys) and whose baseUrl the queued media URLs are
     * built from.
     */
    private val server = TestServer.server
    /**
     * A getter, so each use reads whatever SeriesDownloader.instance holds at that moment instead
     * of a value captured when the test object was built.
     */
    private val downloader get() = SeriesDownloader.instance

    /**
     * Puts the static download state back to a known start before each test, because the
     * downloader and settings outlive a single test.
     */
    @Before
    fun freshDownloads() {
        // runCatching swallows any exception from release, so setup goes on whether or not a
        // service was running.
        runCatching { ExoDownloadService.release() }
        AppSettings.globalConfigResponse = null
        // With this true, resuming a paused download shows the download confirm dialog;
        // resumeAllAsksFirstOnMobileData checks that confirming sets it back to false.
        DownloadSettings.shouldConfirmOnMobileData = true
        // takeIf turns false into null, so await keeps polling until the repository reports
        // loaded; removing episodes before that could miss saved ones.
        await { DownloadRepository.loaded.takeIf { it } }
        // Also runs as @After; calling it here clears anything an earlier test class left in the
        // downloader.
        removeAll()
    }

    /** Leaves no download waiting (the loop starts a few at a time), once a play info fetch in flight is done. */
    private val started = mutableListOf<ActivityController<*>>()

    /**
     * Cleanup shared by setup and teardown: it closes this test's activities, logs out, and
     * removes every saved episode.
     */
    @After
    fun removeAll() {
        // Activities left open would keep their keyboard layout listeners for the next test's start.
        started.forEach { runCatching { it.pause().stop().destroy() } }
        // Cleared so the list holds only the controllers of the test that comes next.
        started.clear()
        SessionStore.setUserInfo(null)
        Thread.sleep(300)
        // Removes each saved episode, passing true, so the next test starts from an empty
        // downloader. clearRemovesEverySeries and the row position lookups rely on that.
        downloader.getSavedEpisodes().forEach { downloader.removeEpisode(it, true) }
    }

    /**
     * Polls until get returns a non-null value and returns it. Each of up to 600 rounds idles the
     * main looper and then sleeps 25 ms, which gives about 600 × 25 ms = 15 s of sleeping before
     * it fails.
     */
    private fun <T> await(get: () -> T?): T {
        repeat(600) {
            // Runs work posted to the main thread, so LiveData and view updates from background
            // downloads land before get reads them.
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(25)
        }
        // Reached only when all 600 rounds returned null.
        throw AssertionError("no value in time")
    }

    /**
     * Gives the active network both the internet and the validated capability, so queued episodes
     * run to completion rather than staying in progress.
     */
    private fun validatedConnection() {
        val connectivity = AppContextHolder.context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        runCatching { ExoDownloadService.release() }
    }

    /** Queues the seed episodes [ids] of seed series [showIdCode] (s1: 11, 12; s2: 21). */
    private fun queue(showIdCode: String, vararg ids: String): Series {
        // A bare Series carrying only the id and the title that the list assertions read, such as
        // "Series s1".
        val s = Series().apply { this.showIdCode = showIdCode; showTitle = "Series $showIdCode" }
        ids.forEachIndexed { i, id ->
            downloader.download(Episode().apply {
                // seq follows argument order: queue("s1", "11", "12") gives 11 seq 1 and 12 seq 2,
                // which is why row 0 of the episode list is 11.
                playIdCode = id; this.showIdCode = showIdCode; seq = i + 1
                episodeName = "Episode $id"; displayName = episodeName
                // Points at the test server's media, for example baseUrl + "media/21.m3u8".
                playUrl = server.baseUrl() + "media/$id.m3u8"
            }, s, false, null)
        }
        return s
    }

    /**
     * getEpisode(id)!! throws when the downloader no longer holds that id, so this is only called
     * for an episode the test has queued.
     */
    private fun state(id: String) = downloader.getEpisodeState(downloader.getEpisode(id)!!)

    /**
     * setup takes MainActivity through create, start and resume. Recording the controller lets
     * removeAll pause, stop and destroy it.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().also { started.add(it) }.get()

    /** MainActivity sent to the downloads of [showIdCode]; the fragment its third tab shows. */
    private inline fun <reified F : Fragment> redirect(showIdCode: String): Pair<MainActivity, F> {
        val activity = start()
        // The tests pass "none" to land on the series list and a queued series id such as "s2" to
        // land on that series' episode list.
        activity.redirectToDownload(showIdCode, 0)
        return activity to activity.downloads()
    }

    private inline fun <reified F : Fragment> MainActivity.downloads(): F {
        // Page 2 is the third tab. The cast is nullable, so await keeps polling until the page
        // fragment exists.
        val page = await { findPageFragment(supportFragmentManager, 2) as HomeHolderPage? }
        // Goes two primary navigation levels down: the page's nav host, then its current
        // destination. as? F yields null for any other fragment type, so polling goes on until the
        // destination is an F.
        return await { page.childFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment as? F }
    }

    /**
     * Depth-first list of every TextView under this view; a view that is neither a TextView nor a
     * ViewGroup gives an empty list.
     */
    private fun View.texts(): List<TextView> =
        if (this is TextView) listOf(this) else (0 until ((this as? ViewGroup)?.childCount ?: 0)).flatMap { (this as ViewGroup).getChildAt(it).texts() }

    private fun RecyclerView.row(position: Int): View {
        // Measuring 480 px wide and at most 4000 px high and then laying out makes the
        // RecyclerView bind its rows without a real screen.
        measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.AT_MOST))
        layout(0, 0, 480, measuredHeight)
        // The !! fails when that position was not laid out within the 4000 px height.
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Waits for the ConfirmDialog with exactly this message, presses its confirm button, and lets
     * the resulting main-thread work run.
     */
    private fun FragmentManager.confirm(message: String) {
        val dialog = await { fragments.firstOrNull { it is ConfirmDialog && it.message == message } as ConfirmDialog? }
        // Idling before the click lets the dialog finish showing, so dialog and its tv_confirm
        // view exist.
        shadowOf(Looper.getMainLooper()).idle()
        dialog.dialog!!.findViewById<TextView>(R.id.tv_confirm).performClick()
        // Runs the work the confirm posts, so callers can assert right after this returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun episodesQueuedFromTheDownloadSheetAreDownloaded() {
        // This test waits for both episodes to complete, so the connection must be validated.
        validatedConnection()
        // Gives seed user 1001 the key that the next line's session uses; single throws unless
        // exactly one user has that id.
        server.data.getAsJsonArray("users").map { it.asJsonObject }.single { it["userId"].asInt == 1001 }.addProperty("key", "key-1001")
        SessionStore.setUserInfo(UserInfo("key-1001", 1001))
        val activity = start()
        // The home feed's cell opens the series in the player, whose Details page offers the download sheet.
        val home = (activity.findPageFragment(activity.supportFragmentManager, 0) as HomeHolderPage).childFragmentManager
            .findFragmentById(R.id.child_nav_host_fragment)!!.childFragmentManager.fragments.last()
        // The feed list is sized 480 × 2000 px, so its cells are laid out and their text views can
        // be searched.
        await {
            (home.childFragmentManager.findFragmentByTag("f0") as RecommendListFragment?)?.binding?.recyclerView?.apply {
                measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY))
                layout(0, 0, 480, 2000)
            }?.texts()?.firstOrNull { it.text == "Harbour Lights" && it.hasOnClickListeners() }
        }.performClick()
        val root = activity.window.decorView
        val canvas = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        // Each round moves the looper clock 16 ms and draws the whole window, so the player's
        // layout advances. It ends when the Details page is resumed and its playlist has items.
        val intro = await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            root.draw(canvas)
            activity.supportFragmentManager.findFragmentById(R.id.mainFragment)!!.childFragmentManager.fragments
                .firstNotNullOfOrNull { activity.findPageFragment(it.childFragmentManager, 0) as? EpisodeIntroduction }?.takeIf { it.isResumed && it.playListAdapter.itemCount > 0 }
        }
        // The next line expects this tap to have set intro.downloadDialog.
        intro.binding.tagsLayout.performClick()
        val sheet = intro.downloadDialog!!
        sheet.binding.titleText.performClick()
        // shouldConfirmOnMobileData is true from setup, so the title tap first shows the download
        // confirm dialog.
        activity.supportFragmentManager.confirm(activity.getString(R.string.download_confirm_title))
        sheet.binding.durationText.performClick()

        // After the sheet, the third tab is expected to show the series' episode download list.
        val fragment = activity.downloads<EpisodeDownloadFragment>()
        assertEquals("Harbour Lights", fragment.binding.tvTitle.text.toString())
        // Rows update as the downloads finish, so this polls until both rows 0 and 1 read "已完成".
        await { listOf(0, 1).map { fragment.binding.rvEpisodes.row(it).text(R.id.info) }.takeIf { it == listOf("已完成", "已完成") } }
        // Sorted because completion order is not fixed.
        assertEquals(listOf("11", "12"), downloader.getCompletedEpisodes().map { it.playIdCode }.sorted())
    }

    @Test
    fun seriesListShowsProgressAndItsBarPausesAll() {
        // Both episodes stay in progress on the default, unvalidated connection, so the row and
        // the bar have something to pause.
        val s = queue("s1", "11", "12")
        val (_, fragment) = redirect<SeriesDownloadFragment>("none")
        // indexOfFirst gives -1 when the series is missing, and row(-1) then fails.
        val position = fragment.adapter.dataList.indexOfFirst { it.showIdCode == s.showIdCode }
        val row = fragment.binding.list.row(position)
        assertEquals("Series s1", row.text(R.id.title))
        // Passing the info text as the failure message shows what the row really read.
        assertTrue(row.text(R.id.info), row.text(R.id.info).startsWith("共2集 下载中 0%"))
        await { fragment.binding.spaceInfo.text.takeIf { it.startsWith("已下载 : ") && it.contains("总共：") } }

        // The bar's info view pauses every episode. The states are asserted without waiting, so
        // the pause reaches the downloader before performClick returns.
        fragment.binding.info.performClick()
        assertTrue(state("11").isStopped() && state("12").isStopped())
        // The row text follows later, so it is polled.
        await { fragment.binding.list.row(position).text(R.id.info).takeIf { it == "共2集 已暂停" } }
        assertEquals(fragment.getString(R.string.action_start_all), fragment.binding.txtAction.text.toString())
    }

    @Test
    fun resumeAllAsksFirstOnMobileData() {
        val s = queue("s2", "21")
        // Paused once the manager holds it: a pause before the loop's hand-off lands on what an earlier test left of 21 there.
        await { state("21").takeIf { it == DownloadState.STATE_QUEUED } }
        downloader.pauseEpisode(downloader.getEpisode("21")!!, s)
        val (activity, fragment) = redirect<SeriesDownloadFragment>("none")
        // Waits for the bar to show action_start_all, that is, for the fragment to see the paused
        // episode.
        await { fragment.binding.txtAction.text.toString().takeIf { it == fragment.getString(R.string.action_start_all) } }
        fragment.binding.info.performClick()
        // Still stopped right after the tap: the resume waits for the confirm dialog.
        assertTrue(state("21").isStopped())
        activity.supportFragmentManager.confirm(activity.getString(R.string.download_confirm_title))
        assertTrue(state("21").isInProgress())
        // Confirming once turns the mobile data question off.
        assertFalse(DownloadSettings.shouldConfirmOnMobileData)
    }

    @Test
    fun episodeScreenPausesAndResumesItsSeries() {
        queue("s2", "21")
        val (_, fragment) = redirect<EpisodeDownloadFragment>("s2")
        assertEquals("Series s2", fragment.binding.tvTitle.text.toString())
        assertEquals("Episode 21", fragment.binding.rvEpisodes.row(0).text(R.id.title))

        // The first tap pauses the series; the second, once the label reads
        // action_download_all_start, resumes it without any confirm dialog.
        fragment.binding.llDownloadAll.performClick()
        assertTrue(state("21").isStopped())
        await { fragment.binding.tvDownloadAll.text.toString().takeIf { it == fragment.getString(R.string.action_download_all_start) } }
        fragment.binding.llDownloadAll.performClick()
        assertTrue(state("21").isInProgress())
    }

    @Test
    fun aTappedRowPausesItsEpisodeAndAnotherTapResumesItAfterTheMobileDataConfirm() {
        queue("s2", "21")
        val (activity, fragment) = redirect<EpisodeDownloadFragment>("s2")
        // Waits until the manager holds 21, so that the pause from the tap reaches that entry.
        await { state("21").takeIf { it == DownloadState.STATE_QUEUED } }
        fragment.binding.rvEpisodes.row(0).performClick()
        await { fragment.binding.rvEpisodes.row(0).text(R.id.info).takeIf { it == "已暂停" } }
        assertEquals(DownloadState.STATE_STOPPED, state("21"))

        fragment.binding.rvEpisodes.row(0).performClick()
        // Resuming a single row asks the mobile data question, just as the series bar does.
        activity.supportFragmentManager.confirm(activity.getString(R.string.download_confirm_title))
        await { fragment.binding.rvEpisodes.row(0).text(R.id.info).takeIf { it.startsWith("下载中") } }
        // The manager holds it again once its play info is fetched.
        await { state("21").takeIf { it == DownloadState.STATE_QUEUED } }
    }

    @Test
    fun tickedEpisodesAreDeletedAfterTheConfirm() {
        queue("s1", "11", "12")
        val (_, fragment) = redirect<EpisodeDownloadFragment>("s1")
        // Edit mode shows the row check boxes; ticking row 0 selects episode 11 (seq 1).
        fragment.binding.tvEdit.performClick()
        fragment.binding.rvEpisodes.row(0).findViewById<CheckBox>(R.id.checkBox).performClick()
        fragment.binding.tvDone.performClick()
        // The dialog is a child of the fragment, so it is looked up in childFragmentManager.
        fragment.childFragmentManager.confirm("是否停止并删除当前下载的剧集？")

        assertEquals(null, downloader.getEpisode("11"))
        assertTrue(downloader.isSaved(downloader.getEpisode("12")!!))
        // The adapter refreshes after the delete, so its items are polled.
        await { fragment.adapter.items.map { it.playIdCode }.takeIf { it == listOf("12") } }
    }

    @Test
    fun clearRemovesEverySeries() {
        queue("s1", "11")
        queue("s2", "21")
        val (_, fragment) = redirect<SeriesDownloadFragment>("none")
        // The dialog for clearing everything is looked up by the clear_download string in the
        // fragment's child manager.
        fragment.binding.btnDelete.performClick()
        fragment.childFragmentManager.confirm(fragment.getString(R.string.clear_download))

        assertEquals(emptyList<Episode>(), downloader.getSavedEpisodes())
        assertEquals(0, fragment.adapter.itemCount)
        assertEquals(true, fragment.binding.isEmpty)
    }

    @Test
    fun aSeriesWithOneCompletedEpisodePlaysItOffline() {
        validatedConnection()
        // The series as the player has it; the play URL is fetched when the download starts.
        val s = runBlocking { ApiClient.playApi.getPlayDetail("s1") }.entity!!
        // The player's own Episode and Series, downloaded with true, unlike queue, which passes
        // false.
        downloader.download(s.plays!!.first { it.playIdCode == "12" }, s, true, null)
        await { state("12").takeIf { it.isCompleted() } }
        // Read only after completion, so it holds the URL stored for the finished download.
        val saved = downloader.getEpisode("12")!!.playUrl!!
        val (activity, fragment) = redirect<SeriesDownloadFragment>("none")
        // The list follows the downloader's refresh ticker.
        val row = await { fragment.binding.list.row(0).takeIf { it.text(R.id.info) == "已完成" } }
        // Tapping the completed series opens it in the player.
        row.performClick()

        val vm = activity.playerViewModel
        assertEquals(saved, await { vm.playInfo.value }.playUrl)
        // The player records the downloaded series list as the page that started playback.
        assertEquals(PageKey.DOWNLOAD_SERIES, vm.sourcePage.value!!.page)
        // Only the downloaded episode is offered, even though the series from getPlayDetail has
        // more plays.
        assertEquals(listOf("12"), vm.episodes.value!!.map { it.playIdCode })
        val played = await { activity.binding.videoView.url }
        // The played URL is the failure message, so a mismatch shows it.
        assertTrue(played, played.contains("offline=1"))
    }

    @Test
    fun aChosenDownloadPathIsStoredAndUsed() {
        // single() fails unless exactly one download directory is set; it is kept so finally can
        // restore it.
        val before = ExoComponentProvider.getDownloadDirectories().single()
        try {
            val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
            // In settings, this view is expected to open DownloadPathActivity.
            settings.binding.clClearCache.performClick()
            assertEquals(DownloadPathActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)

            // Stores another choice before the picker opens; after the tap, the stored path must
            // equal the tapped row's path.
            SettingStore.setDownloadSdcard(SdcardDir("/elsewhere", true, false))
            val activity = Robolectric.buildActivity(DownloadPathActivity::class.java).setup().get()
            await { activity.adapter.itemCount.takeIf { it > 0 } }
            val row = activity.binding.recyclerView.row(0)
            val path = row.text(R.id.path)
            row.performClick()
            assertEquals(path, SettingStore.getDownloadSdcard()!!.path)
            // The tapped path becomes the only download directory.
            assertEquals(listOf(File(path)), ExoComponentProvider.getDownloadDirectories())
        } finally {
            // Restores the choice and the directory even when an assertion fails, since both are
            // static state.
            SettingStore.setDownloadSdcard(null)
            ExoComponentProvider.setCurrentDownloadDirectory(before)
        }
    }
}
