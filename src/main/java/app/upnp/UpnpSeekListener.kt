/*
 * Shows the time a drag on the panel's seek bar points at without seeking, reading progress as a
 * percentage of the maximum duration, so 50 of 2000 shows 1000.
 */
package app.upnp

import android.widget.SeekBar
import com.selrevik.video.activity.detail.UpnpPanelDialog
import com.shuyu.gsyvideoplayer.utils.CommonUtil

class UpnpSeekListener(private val panel: UpnpPanelDialog) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            val duration = panel.getMaxDuration() * progress / 100
            val text = CommonUtil.stringForTime(duration)
            panel.binding.current.text = text
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
