/*
 * A no-argument callback that closes the player, then releases the UPnP view model.
 */
package app.listeners

import com.selrevik.video.activity.PlayerLogicView

class ReleaseAndStopAction(private val playerLogic: PlayerLogicView) : () -> Unit {
    override fun invoke() {
        playerLogic.activity.closePlayer()
        playerLogic.upnpViewModel.release()
    }
}
