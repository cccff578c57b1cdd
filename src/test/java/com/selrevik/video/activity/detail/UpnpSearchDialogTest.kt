/*
 * Opens UpnpSearchDialog with one device from a bound UpnpService. It checks that tapping that
 * device starts a cast of the view model's episode, stores the device id in SettingStore and
 * closes the dialog.
 */
package com.selrevik.video.activity.detail

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.store.SettingStore
import com.bzdoo.candy.upnp.UpnpService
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
import androidx.recyclerview.widget.RecyclerView

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class UpnpSearchDialogTest {
    @After
    fun closeActivities() = TestServer.closeActivities()

    @Test
    fun pickingDeviceCastsEpisodeAndRemembersDevice() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.setupService(UpnpService::class.java)
        val binder = service.onBind(Intent().putExtra("key_client_id", "c1"))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, UpnpService::class.java), binder)
        // The dialog only needs a themed activity, not a CastCallback host.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val vm = UpnpViewModel()
        vm.series = Series().apply { showTitle = "S" }
        vm.episode = Episode().apply { showIdCode = "s"; playIdCode = "p"; displayName = "01" }
        // ep_info is one of the player's own query parameters that stripLocalParams drops.
        vm.playInfo = PlayInfo(1, "http://cdn.test/a.mp4?ep_info=1")
        val dialog = UpnpSearchDialog(activity, vm)
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.findViewById<RecyclerView>(R.id.deviceList)!!
        // The list is measured and laid out by hand at 480 by 800 px so that its row views exist.
        // Without this, getChildAt(0) is null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        assertEquals(1, list.adapter!!.itemCount)
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The remembered value is the id the service gave its renderer.
        assertEquals("uuid:stand-in-renderer-1", SettingStore.getLastUpnpDevice())
        // After the tap, SlideState's play state must count as active.
        assertTrue(UpnpService.isActive(SlideState.playState, true))
        // Picking a device closes the picker.
        assertFalse(dialog.isShowing)
    }
}
