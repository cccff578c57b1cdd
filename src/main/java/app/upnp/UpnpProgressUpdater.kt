/*
 * Copies the remote progress into the control as an Int, skipping while the user seeks or when
 * isPlaying(false) is false.
 */
package app.upnp

import com.selrevik.video.activity.detail.UpnpControlLayout

object UpnpProgressUpdater {

    suspend fun update(control: UpnpControlLayout) {
        if (control.seeking) return
        if (UpnpControlLayout.upnpVmOf(control).isPlaying(false)) {
            val duration = UpnpControlLayout.upnpVmOf(control).remoteProgress().value!!
            control.updateProgress(duration.toInt())
        }
    }
}
