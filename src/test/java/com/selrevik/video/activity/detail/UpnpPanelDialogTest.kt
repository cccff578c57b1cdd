/*
 * Opens UpnpPanelDialog over a cast that is already playing and checks that its controls act on
 * the UpnpViewModel and on SlideState's volume. The setup binds UpnpService the same way
 * UpnpControlLayoutTest does. Here, though, the view model is built directly and handed to the
 * dialog.
 */
package com.selrevik.video.activity.detail

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.bzdoo.candy.upnp.UpnpService
import com.bzdoo.candy.upnp.UpnpService.Status.PlayState
import com.selrevik.video.App
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.PlayInfo
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.viewmodel.UpnpViewModel
import da.SlideState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class UpnpPanelDialogTest {
    @After
    fun closeActivities() = TestServer.closeActivities()

    @Test
    fun panelControlsRenderer() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.setupService(UpnpService::class.java)
        val binder = service.onBind(Intent().putExtra("key_client_id", "c1"))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, UpnpService::class.java), binder)
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val vm = UpnpViewModel()
        val series = Series().apply { showTitle = "S" }
        val episode = Episode().apply { showIdCode = "s"; playIdCode = "p"; displayName = "01" }
        vm.series = series; vm.episode = episode
        vm.playInfo = PlayInfo(1, "http://cdn.test/b.mp4")
        vm.start(); shadowOf(Looper.getMainLooper()).idle()
        vm.selectedDevice.value = vm.deviceList.value!!.single()
        // Plays the playInfo set above on the single device just selected.
        vm.play(episode, series, vm.playInfo)
        for (i in 0 until 50) { shadowOf(Looper.getMainLooper()).idle(); if (vm.playState.value == PlayState.PLAYING) break; Thread.sleep(20) }
        // Forty seconds of looper time carry the playback position to about 40 000 ms, the
        // starting point for the rewind and forward checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40))
        val dialog = UpnpPanelDialog(activity, vm)
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("正在播放 : S", dialog.binding.tvTitle.text.toString())
        dialog.binding.ivRewind.performClick(); shadowOf(Looper.getMainLooper()).idle()
        val rewound = vm.position.value!!
        // A rewind must move back about 15 s, landing between 25 000 and 25 500 ms. The forward
        // click below must gain about the same amount.
        assertTrue(rewound in 25000..25500)
        dialog.binding.ivForward.performClick(); shadowOf(Looper.getMainLooper()).idle()
        assertTrue(vm.position.value!! - rewound in 15000..15500)
        val volume = SlideState.currentVolume
        dialog.binding.ivVolumeUp.performClick()
        // The volume step is 5, and it takes effect without an idle.
        assertEquals(volume + 5, SlideState.currentVolume)
        dialog.binding.ivPlay.performClick(); shadowOf(Looper.getMainLooper()).idle()
        // The cast is playing, so ivPlay pauses it.
        assertEquals(PlayState.PAUSED, vm.playState.value)
        dialog.binding.ivClose.performClick(); shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        // Closing the panel stops the cast as well as closing the dialog.
        assertEquals(PlayState.STOP, vm.playState.value)
    }
}
