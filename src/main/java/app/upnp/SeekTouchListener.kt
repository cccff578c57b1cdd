package app.upnp

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.bzdoo.candy.upnp.UpnpService.Status.PlayState
import com.selrevik.video.activity.detail.UpnpPanelDialog

/**
 * The panel's progress bar: on release while playing, seeks to where the bar settled 300 ms
 * later. While not enabled, the bar takes no drags.
 */
class SeekTouchListener(private val panel: UpnpPanelDialog, private val enabled: Boolean) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && panel.viewModel.playState().value == PlayState.PLAYING) {
            panel.seeking = true
            panel.binding.progress.postDelayed({
                panel.viewModel.seekTo(panel.binding.progress.progress * panel.getMaxDuration() / 100)
                panel.seeking = false
            }, 300)
        }
        return !enabled
    }
}
