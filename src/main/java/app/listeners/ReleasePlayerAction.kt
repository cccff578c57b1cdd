/*
 * A no-argument callback that only asks the activity to close the player.
 */
package app.listeners

import com.selrevik.video.activity.PlayerLogicView

class ReleasePlayerAction (private val playerLogic: PlayerLogicView) : () -> Unit {
    override fun invoke() {
        playerLogic.activity.closePlayer()
    }
}
