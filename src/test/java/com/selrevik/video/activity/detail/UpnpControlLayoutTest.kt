/*
 * Tests the cast control bar inside HostActivity. castingBar binds a real UpnpService into the
 * Robolectric application, starts a cast through the activity's UpnpViewModel and polls until it
 * plays. The tests then click the bar's views and check what reached the host through its
 * CastCallback methods, or check the view model's position. Each step is followed by an idle of
 * the main looper, because the callbacks are posted there.
 */
package com.selrevik.video.activity.detail

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.bzdoo.candy.upnp.UpnpService
import com.bzdoo.candy.upnp.UpnpService.Status.PlayState
import com.selrevik.video.App
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.PlayInfo
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.viewmodel.UpnpViewModel
import da.CastCallback
import org.junit.Assert.assertEquals
import com.selrevik.video.TestServer
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Records each CastCallback call by name, in order. UpnpPanelDialogTest hosts its dialog here too.
 */
class HostActivity : AppCompatActivity(), CastCallback {
    @After
    fun closeActivities() = TestServer.closeActivities()

    val calls = ArrayList<String>()
    /**
     * The app theme is set before super.onCreate, so AppCompat views inflate with it.
     */
    override fun onCreate(savedInstanceState: Bundle?) { setTheme(R.style.AppTheme); super.onCreate(savedInstanceState) }
    override fun onCastStarted() { calls.add("started") }
    override fun onCastPaused() { calls.add("paused") }
    override fun onCastEnded() { calls.add("ended") }
    override fun stopCast() { calls.add("stop") }
}

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class UpnpControlLayoutTest {
    /** A bar in a host activity, casting [url] to the service's one device until it plays. */
    private fun castingBar(url: String): Triple<HostActivity, UpnpControlLayout, UpnpViewModel> {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.setupService(UpnpService::class.java)
        // The binder comes from the service created here. Registering it makes any bindService for
        // UpnpService receive this binder.
        val binder = service.onBind(Intent().putExtra("key_client_id", "c1"))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, UpnpService::class.java), binder)
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val bar = UpnpControlLayout(activity)
        activity.setContentView(bar)
        bar.setup()
        // Taken from the activity's ViewModel store, so it is the activity-scoped instance.
        val vm = activity.viewModels<UpnpViewModel>().value
        val series = Series().apply { showTitle = "S" }
        val episode = Episode().apply { showIdCode = "s"; playIdCode = "p"; displayName = "01" }
        vm.series = series; vm.episode = episode
        // After this idle the device list must hold exactly one device, or single() throws.
        vm.start(); shadowOf(Looper.getMainLooper()).idle()
        vm.selectedDevice.value = vm.deviceList.value!!.single()
        vm.play(episode, series, PlayInfo(1, url))
        // Up to 50 rounds with a 20 ms sleep each, because the cast replies on other threads. The
        // bar is returned even if PLAYING never arrives.
        for (i in 0 until 50) { shadowOf(Looper.getMainLooper()).idle(); if (vm.playState.value == PlayState.PLAYING) break; Thread.sleep(20) }
        return Triple(activity, bar, vm)
    }

    @Test
    fun barFollowsCastAndTellsHost() {
        val (activity, bar) = castingBar("http://cdn.test/c.mp4")
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals("started", activity.calls.last())
        val binding = UpnpControlLayout.bindingOf(bar)
        assertEquals("正在播放 : S", binding.A.text.toString())
        binding.x.performClick(); shadowOf(Looper.getMainLooper()).idle()
        assertEquals("paused", activity.calls.last())
        binding.g.performClick(); shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ended", activity.calls.last())
        assertEquals(View.GONE, bar.visibility)
    }

    @Test
    fun aSeekReleasedWhileTheTvReportsItsPositionGoesWhereTheBarWasLet() {
        // Three 10 s segments: the TV reports its position each second.
        val (_, bar, vm) = castingBar(TestServer.server.baseUrl() + "media/a.m3u8")
        // The seek row shows in the minibar. The TV's next report falls inside the 300 ms between
        // the release and the seek.
        bar.setMinimized(true)
        // Advances the looper's clock 800 ms, so the bar is laid out and has a width for the touch
        // below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        val seekBar = UpnpControlLayout.bindingOf(bar).y
        val now = SystemClock.uptimeMillis()
        // Sends only an UP event, at the bar's middle. The test then reads whatever progress the
        // bar holds instead of assuming a value.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, seekBar.width / 2f, seekBar.height / 2f, 0))
        val released = seekBar.progress
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Progress is a percent of the 30 s stream, in integer steps. For example, progress 50
        // must seek to 50 * 30000 / 100 = 15000 ms, whatever the TV reported in between.
        assertEquals(released * 30000 / 100, vm.position.value)
    }
}
