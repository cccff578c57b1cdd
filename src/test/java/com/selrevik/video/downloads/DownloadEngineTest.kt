/*
 * Drives the series downloader end to end under Robolectric. Episodes that point at HLS playlists
 * on the test server are queued, fetched into the ExoPlayer download cache, stored as repository
 * rows and reported in the server's statistics list. Before each test, a validated Wi-Fi network
 * is installed, the download service is released so its manager is rebuilt for this test, the
 * global config is cleared, and the test waits for the repository to finish loading. await runs
 * the main looper in a polling loop, because the download manager reports progress through
 * main-thread callbacks. Other tests cover the download cap, failure reports, stale-cache
 * cleaning, and how series state and progress are derived from episodes.
 */
package com.selrevik.video.downloads

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import app.AppContextHolder
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.selrevik.video.App
import com.selrevik.video.TestServer
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.util.video.ExoCacheKeyFactory
import com.selrevik.video.util.video.ExoComponentProvider
import com.selrevik.video.util.video.ExoDownloadService
import common.AppSettings
import download.DownloadProgress
import download.DownloadRepository
import download.DownloadState
import download.SeriesDownloader
import download.StaleCacheCleaner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class DownloadEngineTest {
    private val server = TestServer.server
    /**
     * A getter, so every use reads SeriesDownloader.instance at that moment rather than a copy
     * held by the test.
     */
    private val downloader get() = SeriesDownloader.instance

    @Before
    fun networkAndRepository() {
        // A validated connection, which the download manager waits for.
        val connectivity = AppContextHolder.context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // Attaches these capabilities to the active network.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // The download manager is made again under this test's application, whose connection is
        // the validated one above. Releasing one made under an earlier test's application ends
        // with an error from that gone application (its receiver), after the manager stopped.
        runCatching { ExoDownloadService.release() }
        // No server config: the default cap, far above what these tests download.
        AppSettings.globalConfigResponse = null
        // takeIf turns false into null, so await keeps polling until the repository reports that
        // it has loaded.
        await { DownloadRepository.loaded.takeIf { it } }
    }

    /** Runs the main looper (the download manager's callbacks) until [get] gives a value. */
    private fun <T> await(get: () -> T?): T {
        // Allows up to 600 rounds of 25 ms, about 15 seconds plus looper time. Each round runs the
        // queued main-thread tasks, then sleeps so the download threads can make progress.
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no value in time")
    }

    private fun series(id: String) = Series().apply { showIdCode = id; showTitle = "Series $id" }

    /**
     * The media name defaults to the episode id, so the URL is media/<id>.m3u8 and every cache key
     * of the download contains the id.
     */
    private fun episode(id: String, showIdCode: String, media: String = id) = Episode().apply {
        playIdCode = id
        this.showIdCode = showIdCode
        episodeName = "Episode $id"
        displayName = "Episode $id"
        seq = 1
        playUrl = server.baseUrl() + "media/$media.m3u8"
    }

    private fun completed(ep: Episode) = await { downloader.getEpisodeState(ep).takeIf { it.isCompleted() } }

    /**
     * Filters the server's statistics rows by method and, when one is given, by play_id_code. A
     * row missing either field never matches.
     */
    private fun statistics(method: String, playIdCode: String? = null) = server.list("statistics").map { it.asJsonObject }
        .filter { it["method"]?.asString == method && (playIdCode == null || it["play_id_code"]?.asString == playIdCode) }

    @Test
    fun queuedEpisodeIsDownloadedIntoTheCacheAndSaved() {
        val s = series("dl-a")
        val ep = episode("dl-a-1", s.showIdCode)
        downloader.download(ep, s, false, null)
        completed(ep)

        // The offline queries see it: saved, in its series, and among the completed episodes.
        assertTrue(downloader.isSaved(ep))
        assertEquals(listOf(ep), downloader.getSortedSeries(s.showIdCode)!!.plays)
        assertTrue(downloader.getCompletedEpisodes().contains(ep))
        // The playlist and its three segments are in the download cache.
        val cache = ExoComponentProvider.getDownloadCache(AppContextHolder.context)!!
        assertTrue(cache.getCachedSpans(ExoComponentProvider.buildCacheKey(ep.playUrl)).isNotEmpty())
        // Counts the keys that contain the episode id: one for the playlist plus three segments
        // gives 4.
        assertEquals(4, cache.keys.count { it.contains("dl-a-1") })
        // The rows are stored, and the start was reported.
        DownloadRepository.writer.write({}, true)
        assertNotNull(DownloadRepository.episodeRef.queryForId(ep.playIdCode))
        assertNotNull(DownloadRepository.seriesRef.queryForId(s.showIdCode))
        // The start report arrives on its own schedule, so it is polled rather than read once.
        await { statistics("download_start", ep.playIdCode).firstOrNull() }
    }

    @Test
    fun episodePausedWhileQueuedStopsAndResumesWithFreshPlayInfo() {
        val s = series("s2")
        // Seed episode 21 of s2: resuming asks the server for its play URL again.
        val ep = episode("21", s.showIdCode, "stale")
        downloader.download(ep, s, false, null)
        downloader.pauseEpisode(ep, s)
        // The pause right after queuing gives a stopped state at once, without waiting.
        assertTrue(downloader.getEpisodeState(ep).isStopped())

        downloader.resumeEpisode(ep, s)
        completed(ep)
        // The saved episode now carries the play URL that the server returned, not the seeded one.
        assertEquals(server.baseUrl() + "media/s2e1.m3u8", downloader.getEpisode("21")!!.playUrl)
    }

    @Test
    fun removedEpisodeLeavesRepositoryAndDownloadManager() {
        val s = series("dl-r")
        val ep = episode("dl-r-1", s.showIdCode)
        downloader.download(ep, s, false, null)
        completed(ep)

        // The repository row and the series go away at once; this series had only this one
        // episode. Removal from the download manager happens later, so it is polled.
        downloader.removeEpisode(ep, true)
        assertNull(DownloadRepository.findEpisode(ep.playIdCode))
        assertNull(downloader.getSeries(s.showIdCode))
        assertNull(DownloadRepository.seriesRef.queryForId(s.showIdCode))
        await { ep.takeIf { downloader.getDownload(ep.playIdCode) == null } }
        assertEquals(DownloadState.STATE_NOT_ADD, downloader.getEpisodeState(ep))
    }

    @Test
    fun episodeBeyondTheCapIsNotQueued() {
        val config = server.data.getAsJsonObject("config")
        val limit = config["playDownloadLimit"].asInt
        // Sets the cap to the current saved count, so any new episode exceeds it. For example,
        // with 3 saved and a cap of 3, a fourth episode is refused.
        config.addProperty("playDownloadLimit", DownloadRepository.savedEpisodes.size)
        try {
            // Reloads the config so the downloader reads the lowered cap.
            runBlocking { AppSettings.loadGlobalConfig() }
            val s = series("dl-cap")
            val ep = episode("dl-cap-1", s.showIdCode)
            downloader.download(ep, s, false, null)
            assertFalse(downloader.isSaved(ep))
            assertEquals(DownloadState.STATE_NOT_ADD, downloader.getEpisodeState(ep))
            await { statistics("download_limited").firstOrNull() }
        } finally {
            config.addProperty("playDownloadLimit", limit)
            AppSettings.globalConfigResponse = null
        }
    }

    @Test
    fun failedDownloadIsReportedWithItsReason() {
        val s = series("dl-f")
        // Points the episode at a URL that the download is expected to fail on.
        val ep = episode("dl-f-1", s.showIdCode).apply { playUrl = server.baseUrl() + "media/missing.mp4" }
        downloader.download(ep, s, false, null)
        await { downloader.getEpisodeState(ep).takeIf { it.isFailed() } }

        val report = await { statistics("download_error", ep.playIdCode).firstOrNull() }
        assertEquals("-1", report["type"].asString)
        assertEquals(s.showIdCode, report["show_id_code"].asString)
        DownloadRepository.writer.write({}, true)
        // The stored failure reason matches the reported type, -1.
        assertEquals(-1, DownloadRepository.episodeRef.queryForId(ep.playIdCode).failedReason)
    }

    @Test
    fun staleCacheCleanerKeepsSavedEpisodesOnly() {
        val s = series("dl-c")
        val ep = episode("dl-c-1", s.showIdCode)
        downloader.download(ep, s, false, null)
        completed(ep)
        val context = AppContextHolder.context
        val cache = ExoComponentProvider.getDownloadCache(context)!!
        // Something cached that no saved episode names.
        val stray = Uri.parse(server.baseUrl() + "media/stray-0.ts")
        // Uses the same cache-key factory as the downloads, so the stray entry's key is its URL
        // string, as the next line checks.
        val source = CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
            .setCacheKeyFactory(ExoCacheKeyFactory.get()).createDataSource()
        CacheWriter(source, DataSpec(stray), null, null).cache()
        assertTrue(cache.keys.contains(stray.toString()))

        StaleCacheCleaner(downloader).clean()
        assertFalse(cache.keys.contains(stray.toString()))
        // The saved episode keeps all four of its keys and its entry in the tracker.
        assertEquals(4, cache.keys.count { it.contains("dl-c-1") })
        assertTrue(ExoDownloadService.getDownloadTracker(context)!!.downloads.containsKey(ep.playIdCode))
    }

    @Test
    fun seriesStateFollowsItsEpisodes() {
        fun of(vararg s: DownloadState) = downloader.aggregateState(s.toList())
        // One queued episode beside a completed one gives downloading. Queueing with queued gives
        // queueing. All completed gives completed. Any failed beside completed gives failed. The
        // mix that contains stopping and not-added gives stopped.
        assertEquals(DownloadState.STATE_DOWNLOADING, of(DownloadState.STATE_QUEUED, DownloadState.STATE_COMPLETED))
        assertEquals(DownloadState.STATE_QUEUEING, of(DownloadState.STATE_QUEUEING, DownloadState.STATE_QUEUED))
        assertEquals(DownloadState.STATE_COMPLETED, of(DownloadState.STATE_COMPLETED, DownloadState.STATE_COMPLETED))
        assertEquals(DownloadState.STATE_FAILED, of(DownloadState.STATE_FAILED, DownloadState.STATE_COMPLETED))
        assertEquals(
            DownloadState.STATE_STOPPED,
            of(DownloadState.STATE_COMPLETED, DownloadState.STATE_COMPLETED, DownloadState.STATE_FAILED,
                DownloadState.STATE_STOPPING, DownloadState.STATE_NOT_ADD),
        )
    }

    @Test
    fun seriesProgressAveragesWithoutChangingTheStoredValue() {
        val s = series("dl-p")
        // The stored value is 120 for 2 episodes, so the expected series progress is 120 / 2 = 60.
        downloader.seriesProgress[s.showIdCode] = DownloadProgress(percentage = 120f, downCount = 2)
        assertEquals(60f, downloader.getSeriesProgress(s).percentage)
        // Asking a second time still gives 60 and not 30, which shows the call does not divide the
        // stored value in place.
        assertEquals(60f, downloader.getSeriesProgress(s).percentage)
    }
}
