/*
 * Receives the UPnP service's callbacks, keeps the device list unique by udnId under a lock,
 * records the play state and volume, and passes each device and playback event on to every
 * registered watcher. search, cast and disconnect reach the controller only when both clientId and
 * client are set; until then they do nothing.
 */
package da

import android.os.Handler
import android.os.Looper
import com.bzdoo.candy.upnp.RemoteDevice
import com.bzdoo.candy.upnp.UpnpService
import com.bzdoo.candy.upnp.UpnpService.Status.PlayState
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * The app's one UPnP client: the bound service's controller and this client's id, the devices
 * found so far, the renderer's state and volume. Events from the service reach every [Watcher].
 */
object SlideState : UpnpService.Listener {

    interface Watcher {
        fun onProgress(pos: Int, durationMs: Int)
        fun onPlaybackEvent(playbackEvent: Int, progress: Int, duration: Int)
        fun onStateChanged(newState: PlayState)
        fun addDevice(device: RemoteDevice)
        fun removeDevice(device: RemoteDevice)
        fun clearSession()
    }

    /**
     * A CopyOnWriteArraySet lets watchers be added or removed while an event is being delivered,
     * and a watcher added twice is kept once.
     */
    val watchers: MutableSet<Watcher> = CopyOnWriteArraySet()
    /**
     * Writes to this list happen only under lock.
     */
    val devices: MutableList<RemoteDevice> = ArrayList()
    val lock: Lock = ReentrantLock()
    val handler = Handler(Looper.getMainLooper())

    /**
     * Volatile, so a thread reading state sees the latest value from onStateChanged.
     */
    @Volatile
    var playState: PlayState = PlayState.NONE
    val state: PlayState get() = playState
    var clientId: String? = null
    var client: UpnpService.Controller? = null

    // Int.MIN_VALUE while the renderer has not reported its volume.
    var currentVolume = Int.MIN_VALUE
    var minVolume = Int.MIN_VALUE
    var maxVolume = Int.MIN_VALUE

    fun search() {
        clientId?.let { client?.search(it) }
    }

    fun cast(device: RemoteDevice, uri: String, mimeType: String?, title: String?, position: Int) {
        clientId?.let { client?.play(it, device, uri, mimeType, title, position) }
    }

    /** Ends this client's session on the renderer; the devices found stay. */
    fun disconnect() {
        clientId?.let { client?.disconnect(it) }
    }

    override fun onDeviceAdded(device: RemoteDevice) {
        lock.withLock {
            // Removing by udnId first replaces a device that is announced again, so each udnId
            // appears once, at the end of the list.
            devices.removeAll { it.udnId == device.udnId }
            devices.add(device)
        }
        // Watchers are called after the lock is released, on the thread that delivered the
        // callback.
        watchers.forEach { it.addDevice(device) }
    }

    override fun onDeviceRemoved(device: RemoteDevice) {
        lock.withLock { devices.removeAll { it.udnId == device.udnId } }
        watchers.forEach { it.removeDevice(device) }
    }

    override fun onStateChanged(state: PlayState) {
        playState = state
        watchers.forEach { it.onStateChanged(state) }
    }

    override fun onProgress(positionMs: Int, durationMs: Int) {
        watchers.forEach { it.onProgress(positionMs, durationMs) }
    }

    /**
     * The values are stored as given, with no check that current lies within min..max.
     */
    override fun onVolume(current: Int, min: Int, max: Int) {
        currentVolume = current
        minVolume = min
        maxVolume = max
    }
}
