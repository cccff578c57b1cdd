/*
 * Puts the UPnP service's controller into the shared SlideState when the service connects. On
 * disconnect it clears that state, reports the loss and ends every watcher's session.
 */
package da

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.bzdoo.candy.upnp.UpnpService
import com.bzdoo.candy.upnp.UpnpService.Status.PlayState

/**
 * Connection to the bound UpnpService: registers this client with the service, fills
 * [SlideState.client] and [SlideState.clientId] and starts discovery.
 */
class UpnpConnection : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // A binder that is not the service's controller, or a controller with no client id, leaves
        // SlideState untouched.
        val controller = service as? UpnpService.Controller ?: return
        val id = controller.clientId ?: return
        SlideState.client = controller
        SlideState.clientId = id
        controller.addClient(id, SlideState)
        controller.search(id)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        SlideState.client = null
        SlideState.clientId = null
        SlideState.onStateChanged(PlayState.SERVICE_DISCONNECT)
        SlideState.watchers.forEach { it.clearSession() }
    }
}
