/*
 * Passes a remote playback state unchanged to the control layout's onStateChanged.
 */
package app.upnp

import com.bzdoo.candy.upnp.UpnpService
import com.selrevik.video.activity.detail.UpnpControlLayout

object UpnpStateUpdater {

    suspend fun update(control: UpnpControlLayout, state: UpnpService.Status.PlayState) {
        control.onStateChanged(state)
    }
}
