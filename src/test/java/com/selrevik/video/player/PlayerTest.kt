/*
 * Drives MainActivity's in-app player under Robolectric against TestServer's data. It covers
 * playback and pause, speed and aspect ratio, the saved position, moving to the next episode, the
 * mobile-data prompt, full screen, the minibar, favourites, history, sharing, a share gate, an
 * empty series and casting through a bound UpnpService. One MainActivity is built lazily by open,
 * and later opens reuse it, so switching series happens inside a single activity. Time passes only
 * when the main looper is idled, so every wait either idles for a fixed span or polls through
 * awaitMain until its lambda yields a value. The Before hook reports Wi-Fi, and the After hook
 * clears the session and tears the activity down.
 */
package com.selrevik.video.player

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import app.store.SessionStore
import app.store.SettingStore
import app.store.VideoRecordStore
import androidx.recyclerview.widget.RecyclerView
import com.bzdoo.candy.upnp.UpnpService
import com.bzdoo.candy.upnp.UpnpService.Status.PlayState
import com.selrevik.video.activity.detail.UpnpControlLayout
import da.CurrentPlay
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.selrevik.video.App
import com.selrevik.video.R
import com.selrevik.video.TestServer
import com.selrevik.video.TestServer.awaitMain
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageType
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.viewmodel.home.HomeSourceState
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView.CURRENT_STATE_AUTO_COMPLETE
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView.CURRENT_STATE_NORMAL
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView.CURRENT_STATE_PAUSE
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView.CURRENT_STATE_PLAYING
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Playing an episode from MainActivity.openVideo against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class PlayerTest {
    /**
     * Shared TestServer instance; withSeries changes its live series array, and rows reads its
     * record lists.
     */
    private val server = TestServer.server
    /**
     * Built on the first call to open only; close checks isInitialized because reading an unset
     * lateinit throws.
     */
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * These getters are evaluated on each access, so they follow whatever player view and view
     * model the activity holds at that moment instead of keeping the first ones.
     */
    private val activity get() = controller.get()
    private val logic get() = activity.playerLogicView
    private val player get() = logic.player
    private val vm get() = activity.playerViewModel

    /**
     * Every test starts on Wi-Fi, so the mobile-data confirmation stays away unless a test
     * switches to TYPE_MOBILE itself.
     */
    @Before
    fun onWifi() = network(ConnectivityManager.TYPE_WIFI)

    @After
    fun close() {
        // Runs even for tests that never signed in, so a session set by login cannot carry into
        // the next test.
        SessionStore.setUserInfo(null)
        // Lifecycle calls go in pause, stop, destroy order; a test that never called open skips
        // teardown.
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    private fun network(type: Int) {
        // Replaces the shadow ConnectivityManager's active network with a connected, available one
        // of the given type (subtype 0).
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED)
        )
    }

    /**
     * Advances the main looper's clock by ms and runs everything that falls due; with the default
     * 0 it runs only tasks that are already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun open(showId: String): MainActivity {
        // The first open builds the activity and takes it through setup (create, start, resume,
        // visible), then lets its posted startup work run.
        if (!::controller.isInitialized) {
            controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            idle()
        }
        // Every call goes through openVideo with the same home-recommend page; calling it with
        // another id switches series in the existing player.
        activity.openVideo(showId, page = Page(PageType.HOME_RECOMMEND))
        return activity
    }

    /** Draws frames (the motion layout animates as it is drawn) until the player is in [state] and [done]. */
    private fun drawUntil(state: HomeSourceState, done: () -> Boolean = { true }) {
        val root = activity.window.decorView
        // The bitmap matches the decor view's size and is reused for every frame of this call.
        val canvas = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        // At most 180 rounds, each with 16 ms of looper time, a draw and 16 ms of real sleep:
        // about 2.9 s of looper time in all.
        repeat(180) {
            // done is only consulted once the state matches, and the loop returns as soon as both
            // hold.
            if (activity.homeViewModel.uiState() == state && done()) return
            idle(16)
            root.draw(canvas)
            Thread.sleep(16)
        }
        // Reached only after all 180 rounds; it fails here when the ui state never became the
        // expected one.
        assertEquals(state, activity.homeViewModel.uiState())
    }

    /**
     * takeIf turns any other state into null, which keeps awaitMain polling until currentState
     * equals the requested one.
     */
    private fun awaitState(state: Int) = awaitMain { player.currentState.takeIf { it == state } }

    /**
     * Depth-first search that returns the first shown TextView whose text matches exactly; hidden
     * views never match, so only menu entries on screen are found.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text && isShown -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /**
     * The safe cast keeps a missing fragment as null, so awaitMain waits until a ConfirmDialog
     * with that tag has been added.
     */
    private fun dialog(tag: String) = awaitMain { activity.supportFragmentManager.findFragmentByTag(tag) as ConfirmDialog? }

    private fun ConfirmDialog.press(id: Int) {
        // The dialog!! requires the fragment's Dialog to exist, meaning it must already be
        // showing; the idle then runs whatever the click posted.
        dialog!!.findViewById<View>(id).performClick()
        idle()
    }

    private fun back() {
        // Goes through OnBackPressedDispatcher so that the activity's registered callbacks handle
        // it, then runs the resulting main-thread work.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
    }

    /**
     * Signs in user 1001, the same id that rows filters on.
     */
    private fun login() = SessionStore.setUserInfo(UserInfo("key-1001", 1001, "track-1001", "", "Ana"))

    /**
     * Counts records in the named server list for this show and user 1001 only; records of other
     * users, or without a userId, are not counted.
     */
    private fun rows(name: String, showIdCode: String) =
        server.list(name).count { it.asJsonObject["showIdCode"].asString == showIdCode && it.asJsonObject["userId"]?.asLong == 1001L }

    /** Adds a series to the server's data for one test. */
    private fun <T> withSeries(series: JsonObject, block: () -> T): T {
        // This is the server's live array, so the series is visible to the app for as long as
        // block runs.
        val all = server.data.getAsJsonArray("series")
        all.add(series)
        try {
            return block()
        } finally {
            // Runs even when block throws or an assertion fails, so later tests never see the
            // added series.
            all.remove(series)
        }
    }

    @Test
    fun onWifiTheEpisodePlaysAndThePlayButtonPausesAndResumesIt() {
        // Series s1 opens on its episode "11", shown in the URL and in the title as series title,
        // hyphen and episode display name.
        open("s1")
        awaitState(CURRENT_STATE_PLAYING)
        assertEquals("11", vm.playEpisodeData.value!!.playIdCode)
        assertTrue(player.url, player.url.contains("ep_info=11") && player.url.contains("s_info=s1"))
        assertEquals("Harbour Lights-${vm.playEpisodeData.value!!.displayName}", player.titleTextView.text.toString())
        // Two seconds of looper time must move the playback position to at least 2000 ms.
        idle(2000)
        assertTrue(player.currentPositionWhenPlaying >= 2000)
        // The cast play button toggles pause and play synchronously; no idle is needed between the
        // clicks and the assertions.
        activity.binding.castPlayButton.performClick()
        assertEquals(CURRENT_STATE_PAUSE, player.currentState)
        activity.binding.castPlayButton.performClick()
        assertEquals(CURRENT_STATE_PLAYING, player.currentState)
    }

    @Test
    fun theChosenSpeedCarriesToTheNextSeriesAndTheRatioIsKeptPerShow() {
        open("s1")
        awaitState(CURRENT_STATE_PLAYING)
        val view = activity.binding.videoView
        // Each menu is opened first; its option is then found by visible text among the video
        // view's children.
        view.findViewById<View>(R.id.movie_speed_select).performClick()
        view.withText("1.5x")!!.performClick()
        assertEquals(1.5f, vm.playbackSpeed)
        view.findViewById<View>(R.id.movie_ratio_select).performClick()
        view.withText("4:3")!!.performClick()
        // The ratio is stored under the show id and also applied to GSYVideoType's global show
        // type.
        assertEquals(GSYVideoType.SCREEN_TYPE_4_3, VideoRecordStore.getAspectRatio("s1"))
        assertEquals(GSYVideoType.SCREEN_TYPE_4_3, GSYVideoType.getShowType())

        open("s2")
        // Waits on the URL rather than the state, because the player may already count as playing
        // from the previous series.
        awaitMain { player.url?.takeIf { it.contains("s_info=s2") } }
        // The speed carries over to s2, but the ratio becomes whatever is stored for s2; going
        // back to s1 restores 4:3.
        assertEquals(1.5f, player.speed)
        assertEquals(VideoRecordStore.getAspectRatio("s2"), GSYVideoType.getShowType())
        open("s1")
        awaitMain { player.url?.takeIf { it.contains("s_info=s1") } }
        assertEquals(GSYVideoType.SCREEN_TYPE_4_3, GSYVideoType.getShowType())
    }

    @Test
    fun thePositionIsSavedOnPauseAndTheNextOpenStartsThere() {
        open("s1")
        awaitState(CURRENT_STATE_PLAYING)
        idle(5000)
        // Pausing the activity writes the last record under buildHistoryKey: the episode and a
        // position of at least the 5 s played.
        controller.pause()
        val record = VideoRecordStore.getLastRecord(vm.buildHistoryKey())!!
        assertEquals("11", record.playIdCore)
        assertTrue(record.position >= 5000)
        // Resuming the activity resumes playback without another call to open.
        controller.resume()
        idle()
        assertEquals(CURRENT_STATE_PLAYING, player.currentState)

        // After the player is closed, reopening s1 must start at or after the saved position.
        activity.closePlayer()
        idle(500)
        open("s1")
        awaitState(CURRENT_STATE_PLAYING)
        assertTrue(player.currentPositionWhenPlaying >= record.position)
    }

    @Test
    fun theEndOfAnEpisodePlaysTheNextAndTheLastOneStops() {
        open("s1")
        awaitState(CURRENT_STATE_PLAYING)
        // The position at 29.5 s plus one idle second must cross the end of the episode for the
        // next one to start.
        player.seekTo(29_500)
        idle(1000)
        // Waits until play info exists and the current episode is "12"; the new episode then plays
        // from under 1 s.
        awaitMain { vm.playInfoData.value?.takeIf { vm.playEpisodeData.value?.playIdCode == "12" } }
        awaitState(CURRENT_STATE_PLAYING)
        assertTrue(player.url.contains("ep_info=12"))
        assertTrue(player.currentPositionWhenPlaying < 1000)

        // At the end of episode 12 the player stays in AUTO_COMPLETE and the current episode is
        // still "12", so nothing further starts.
        player.seekTo(29_500)
        idle(1000)
        assertEquals(CURRENT_STATE_AUTO_COMPLETE, player.currentState)
        assertEquals("12", vm.playEpisodeData.value!!.playIdCode)
    }

    @Test
    fun onMobileDataTheConfirmDialogAsksFirstAndNeverAgainWhenTicked() {
        network(ConnectivityManager.TYPE_MOBILE)
        // Clears the "don't ask again" flag so that the prompt appears.
        SettingStore.store.putBoolean("video_wifi_confirm", false)
        open("s1")
        val ask = dialog("wifi_confirm")
        assertEquals(activity.getString(R.string.tips_not_wifi), ask.message)
        // While the prompt is open, half a second passes and the player stays in NORMAL, never
        // having started.
        idle(500)
        assertEquals(CURRENT_STATE_NORMAL, player.currentState)
        // The box is ticked before confirming, so the press also stores the flag as true.
        ask.dialog!!.findViewById<CheckBox>(R.id.cb_dont_show).isChecked = true
        ask.press(R.id.tv_confirm)
        assertTrue(SettingStore.store.getBoolean("video_wifi_confirm", false))
        awaitState(CURRENT_STATE_PLAYING)

        // The next series on mobile data plays without any prompt, because the flag is now set.
        open("s2")
        awaitMain { vm.playInfoData.value?.takeIf { vm.showIdCode.value == "s2" } }
        awaitState(CURRENT_STATE_PLAYING)
        assertNull(activity.supportFragmentManager.findFragmentByTag("wifi_confirm"))
    }

    @Test
    fun fullScreenOpensOverThePlayerBackLeavesItAndBackAgainClosesThePlayer() {
        open("s1")
        awaitState(CURRENT_STATE_PLAYING)
        // The layout must reach Portrait before the fullscreen button is clicked.
        drawUntil(HomeSourceState.Portrait)
        activity.binding.videoView.fullscreenButton.performClick()
        idle()
        // In full screen a separate full-window player exists and keeps playing; videoRecordIndex
        // is 1 there and 0 after leaving.
        val full = activity.binding.videoView.fullWindowPlayer!!
        assertEquals(CURRENT_STATE_PLAYING, full.currentState)
        assertEquals(1, vm.videoRecordIndex.value)
        // The episode chooser is shown in the full-window player.
        assertTrue(full.findViewById<View>(R.id.movie_choose_episode).isShown)

        // The first back only leaves full screen: the inline player keeps playing and the layout
        // stays Portrait.
        back()
        assertNull(activity.binding.videoView.fullWindowPlayer)
        assertEquals(0, vm.videoRecordIndex.value)
        assertEquals(CURRENT_STATE_PLAYING, player.currentState)
        assertEquals(HomeSourceState.Portrait, activity.homeViewModel.uiState())

        // The second back closes the player: the state becomes Unset, the motion layout ends at
        // show_origin and the show id is cleared.
        back()
        drawUntil(HomeSourceState.Unset) { activity.binding.motionLayout.currentState == R.id.show_origin }
        assertNull(vm.showIdCode.value)
        assertFalse(player.isInPlayingState && player.currentState == CURRENT_STATE_PLAYING)

        // Opened again after the close, the player shows.
        open("s1")
        // Reopening brings the container back to full alpha, so the close's fade does not stick.
        drawUntil(HomeSourceState.Portrait)
        assertEquals(1f, activity.binding.playerContainer.alpha)
    }

    /** A finger on the window: down at (x, y), moved down by dy in ten steps, then up. */
    private fun touch(x: Float, y: Float, dy: Float = 0f) {
        // Events go through the decor view, as a real finger would.
        val root = activity.window.decorView
        // All events share one downTime, so they form a single gesture.
        val downTime = SystemClock.uptimeMillis()
        // Each event carries the current uptime as its event time and is recycled after dispatch.
        fun send(action: Int, at: Float) =
            MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, at, 0).let { root.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, y)
        // Ten steps of 16 ms each; with dy 0 this is a tap held about 160 ms. For y 100 and dy
        // 200, the moves go to 120, 140 and on to 300, where the finger lifts.
        for (i in 1..10) {
            idle(16)
            if (dy != 0f) send(MotionEvent.ACTION_MOVE, y + dy * i / 10)
        }
        send(MotionEvent.ACTION_UP, y + dy)
        idle()
    }

    @Test
    fun aDragDownTakesThePlayerToTheMinibarWhoseBarBesideTheVideoExpandsItOnATap() {
        open("s1")
        awaitState(CURRENT_STATE_PLAYING)
        drawUntil(HomeSourceState.Portrait)
        touch(160f, 100f, 200f)
        drawUntil(HomeSourceState.Minibar)
        assertEquals(CURRENT_STATE_PLAYING, player.currentState)
        assertFalse(player.titleTextView.isShown)
        // The bar is 56 px over the bottom tabs; the video takes its first 100 px.
        touch(160f, 440f)
        // A tap at y 440 selects tab 1 of the bottom tabs, not the bar.
        assertEquals(1, activity.binding.viewPager.currentItem)
        // At y 386, a tap at x 50 falls on the video part and leaves the minibar as it is; a tap
        // at x 220, on the bar, expands it to Portrait.
        touch(50f, 386f)
        assertEquals(HomeSourceState.Minibar, activity.homeViewModel.uiState())
        touch(220f, 386f)
        drawUntil(HomeSourceState.Portrait)
        assertTrue(player.titleTextView.isShown)

        touch(160f, 100f, 200f)
        drawUntil(HomeSourceState.Minibar)
        // Opening another series from the minibar returns to Portrait and loads s2.
        open("s2")
        drawUntil(HomeSourceState.Portrait)
        awaitMain { player.url?.takeIf { it.contains("s_info=s2") } }
    }

    @Test
    fun theStarAddsAndRemovesTheFavouriteOfTheSignedInUser() {
        login()
        open("s1")
        awaitMain { vm.playInfoData.value }
        // Gives the player half a second after play info arrives, before the star is used.
        idle(500)
        val star = activity.binding.videoView.starButton!!
        star.performClick()
        // Each click toggles favoriteState between 1 and 0, and the server's favourite rows for
        // user 1001 follow.
        awaitMain { logic.favoriteState.value?.takeIf { it == 1 } }
        assertEquals(1, rows("favorites", "s1"))
        star.performClick()
        awaitMain { logic.favoriteState.value?.takeIf { it == 0 } }
        assertEquals(0, rows("favorites", "s1"))
    }

    @Test
    fun withoutLoginTheStarIsRefusedByTheServer() {
        open("s1")
        awaitMain { vm.playInfoData.value }
        activity.binding.videoView.starButton!!.performClick()
        // Without a session, the server's refusal text appears as a toast and the star stays at 0.
        awaitMain { ShadowToast.getTextOfLatestToast()?.takeIf { it == "login required" } }
        assertEquals(0, logic.favoriteState.value)
    }

    @Test
    fun openingASeriesSavesItsViewAndTheSignedInUsersHistory() {
        login()
        // The view count is taken before opening, so the check below needs only growth, not an
        // exact total.
        val views = server.list("views").size()
        open("s2")
        // Opening alone creates exactly one history row for s2 and user 1001, with no playback
        // wait needed.
        awaitMain { rows("history", "s2").takeIf { it == 1 } }
        awaitMain { server.list("views").size().takeIf { it > views } }
    }

    @Test
    fun thePlayersShareButtonOffersTheSeriesLink() {
        open("s1")
        awaitState(CURRENT_STATE_PLAYING)
        activity.binding.videoView.shareButton!!.performClick()
        // The share goes out as a chooser started for result; the send intent is inside its
        // EXTRA_INTENT.
        val send = shadowOf(activity).nextStartedActivityForResult.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        // The text starts with the series title followed by space, newline, space and ends with
        // the detail-share tag.
        assertTrue(text, text.startsWith("Harbour Lights \n ") && text.endsWith("utm_source=android_detail_share"))
    }

    @Test
    fun aShareForcedSeriesWaitsForAShareThenPlays() {
        // The series is a deep copy of the second series with a new id and the share flag set, so
        // the original entry is left untouched.
        val series = server.data.getAsJsonArray("series")[1].asJsonObject.deepCopy().apply {
            addProperty("showIdCode", "s8")
            addProperty("shareForced", 1)
        }
        withSeries(series) {
            open("s8")
            // Waits until the player logic has created its share gate dialog.
            val gate = awaitMain { logic.shareForceDialog }
            assertEquals(activity.getString(R.string.share_force_tip), gate.message)
            idle(500)
            // With the gate up, half a second passes without playback, and canAutoPlay reports
            // false.
            assertFalse(player.currentState == CURRENT_STATE_PLAYING)
            assertFalse(logic.canAutoPlay())
            // Confirming the gate starts the chooser whose text carries this series' title and the
            // must-share tag.
            gate.press(R.id.tv_confirm)
            val pick = shadowOf(activity).nextStartedActivityForResult
            val text = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            assertTrue(text, text.startsWith("Office Hours \n ") && text.contains("utm_source=android_video_must"))
            // Delivers RESULT_OK with a chosen target component, as a completed share would be
            // returned.
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setComponent(ComponentName("app.chat", "app.chat.Share")))
            // The app records the share on the server before lifting the gate.
            awaitMain { server.list("shares").firstOrNull { it.asJsonObject["showIdCode"].asString == "s8" } }
            // The share lifts the gate: the dialog goes and the episode plays.
            assertEquals(activity.getString(R.string.share_success), ShadowToast.getTextOfLatestToast())
            assertFalse(gate.isAdded)
            assertTrue(logic.canAutoPlay())
            awaitState(CURRENT_STATE_PLAYING)
        }
    }

    @Test
    fun aSeriesWithoutEpisodesClosesThePlayer() {
        // A series whose episode list exists but is empty.
        val empty = JsonObject().apply {
            addProperty("showIdCode", "s9")
            addProperty("title", "Empty")
            add("episodes", JsonArray())
        }
        withSeries(empty) {
            open("s9")
            // The player reports that the video cannot play, then within half a second returns the
            // layout to Unset with no play info.
            awaitMain { ShadowToast.getTextOfLatestToast()?.takeIf { it == activity.getString(R.string.cannot_play_video) } }
            idle(500)
            assertEquals(HomeSourceState.Unset, activity.homeViewModel.uiState())
            assertNull(vm.playInfoData.value)
        }
    }

    /** Binds the cast service to the stand-in TV and plays episode 11 of s1 on the phone. */
    private fun playWithTheTvAround() {
        val app = RuntimeEnvironment.getApplication()
        // Binds the UpnpService with a client id and keeps the returned binder.
        val binder = Robolectric.setupService(UpnpService::class.java).onBind(Intent().putExtra("key_client_id", "c1"))
        // Any bindService call for this component now receives that binder.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, UpnpService::class.java), binder)
        open("s1")
        awaitState(CURRENT_STATE_PLAYING)
    }

    /** Picks the renderer in the cast button's device search and waits until the TV plays. */
    private fun castFromThePlayer() {
        activity.binding.videoView.tvCast!!.performClick()
        // Waits until the search dialog's device list holds exactly one renderer.
        val list = awaitMain { logic.upnpSearchDialog!!.findViewById<RecyclerView>(R.id.deviceList)?.takeIf { it.adapter?.itemCount == 1 } }
        // Measuring and laying out the list makes the RecyclerView create its row views, so
        // getChildAt(0) exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 480, 800)
        list.getChildAt(0).performClick()
        // Waits for the control bar to be visible and the cast play state to reach PLAYING.
        awaitMain { activity.binding.upnpControl.takeIf { it.visibility == View.VISIBLE && logic.upnpViewModel.playState.value == PlayState.PLAYING } }
    }

    @Test
    fun theCastButtonCastsThePlayingEpisodeAndLocalPlayResumesAfterOnlyIfItWasPlaying() {
        playWithTheTvAround()
        val bar = activity.binding.upnpControl
        /** Casts from the player, then ends the cast from the bar. */
        fun castAndEnd() {
            // While casting, the current episode is "11", the TV shows a length of 00:30, the
            // local player is paused and the strip is visible.
            castFromThePlayer()
            assertEquals("11", CurrentPlay.episode!!.playIdCode)
            // The TV reads the episode's length from its playlist: three 10 s segments.
            assertEquals("00:30", UpnpControlLayout.bindingOf(bar).z.text.toString())
            assertEquals(CURRENT_STATE_PAUSE, player.currentState)
            assertTrue(activity.binding.castControlView.visibility == View.VISIBLE)
            // Ending the cast from the bar hides both the bar and the strip.
            UpnpControlLayout.bindingOf(bar).g.performClick()
            idle()
            assertEquals(View.GONE, bar.visibility)
            assertEquals(View.GONE, activity.binding.castControlView.visibility)
        }
        // The first round starts from local playback, which resumes once the cast ends.
        castAndEnd()
        assertEquals(CURRENT_STATE_PLAYING, player.currentState)
        // Pausing locally first means the second cast ends with the player still paused.
        player.startButton.performClick()
        castAndEnd()
        assertEquals(CURRENT_STATE_PAUSE, player.currentState)
    }

    @Test
    fun aCastWhoseServiceConnectionIsLostEndsWithItsBarAndStrip() {
        playWithTheTvAround()
        castFromThePlayer()
        assertEquals(View.VISIBLE, activity.binding.castControlView.visibility)
        // The system's call when the cast service's process goes away.
        val app = RuntimeEnvironment.getApplication()
        // The last bound connection is the cast service's; it is told of the disconnect as the
        // system would tell it.
        shadowOf(app).boundServiceConnections.last().onServiceDisconnected(ComponentName(app, UpnpService::class.java))
        idle()
        // Losing the service hides the bar and the strip without any click.
        assertEquals(View.GONE, activity.binding.upnpControl.visibility)
        assertEquals(View.GONE, activity.binding.castControlView.visibility)
    }

    @Test
    fun thePanelsExitEndsTheCastAsTheBarDoes() {
        playWithTheTvAround()
        castFromThePlayer()
        // Opens the device panel; its close button ends the cast as the bar does and resumes local
        // playback.
        activity.binding.castDeviceButton.performClick()
        logic.upnpPanelDialog!!.binding.ivClose.performClick()
        idle()
        assertEquals(View.GONE, activity.binding.upnpControl.visibility)
        assertEquals(View.GONE, activity.binding.castControlView.visibility)
        assertEquals(CURRENT_STATE_PLAYING, player.currentState)
    }
}
