/*
 * Casts an episode through UpnpViewModel to the simulated renderer in UpnpService and checks play,
 * timed position, seek bounds, pause and resume, end of media, and volume. setUp registers the
 * service's binder, so the view model's binding receives it. castEpisode discovers the single
 * renderer, selects it, plays a playlist URL on the test server and waits for PLAYING.
 */
package com.selrevik.video.viewmodel

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.bzdoo.candy.upnp.UpnpService
import com.bzdoo.candy.upnp.UpnpService.Status.PlayState
import com.selrevik.video.App
import com.selrevik.video.TestServer
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.PlayInfo
import com.selrevik.video.bean.parcel.Series
import da.SlideState
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class UpnpCastTest {
    private lateinit var vm: UpnpViewModel

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.setupService(UpnpService::class.java)
        // The binder is the service's Controller, tagged with client id c1.
        val binder = service.onBind(Intent().putExtra("key_client_id", "c1"))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, UpnpService::class.java), binder)
        vm = UpnpViewModel()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun castEpisode() {
        vm.start(); idle()
        val device = vm.deviceList.value!!.single()
        vm.selectedDevice.value = device
        val series = Series().apply { showTitle = "S" }
        val episode = Episode().apply { showIdCode = "s"; playIdCode = "p"; displayName = "01" }
        vm.series = series; vm.episode = episode
        vm.play(episode, series, PlayInfo(1, TestServer.server.baseUrl() + "media/a.m3u8?m3u8_type=1&ep_info=9&k=2&s_info=3"))
        // The renderer reads the playlist on a background thread and only then posts PLAYING, so
        // this loop idles and sleeps up to about one second.
        for (i in 0 until 50) { idle(); if (vm.playState.value == PlayState.PLAYING) break; Thread.sleep(20) }
    }

    @Test
    fun castPlaysOnRendererAndSeeksWithinBounds() {
        castEpisode()
        assertEquals(PlayState.PLAYING, vm.playState.value)
        // With the clock advanced 5 s, the 1000 ms tick adds elapsed play time: 0 + 5000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(5000, vm.position.value)
        // The TV's length is that of the stand-in's playlist: three 10 s segments.
        assertEquals(30000, vm.mediaLength)
        // 5000 − 15000 = −10000 is clamped to 0.
        vm.seekBy(-15); idle()
        assertEquals(0, vm.position.value)
        vm.pause(); idle()
        assertEquals(PlayState.PAUSED, vm.playState.value)
        // 90000 is clamped to the 30000 ms length; the next tick then reaches the end and reports
        // END.
        vm.resume(); vm.seekTo(90000); idle()
        assertEquals(30000, vm.position.value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(PlayState.END, vm.playState.value)
        vm.setVolume(true, 0f)
        // An amount of 0 means one step of 5, so the starting volume of 30 becomes 35.
        assertEquals(35, SlideState.currentVolume)
    }
}
