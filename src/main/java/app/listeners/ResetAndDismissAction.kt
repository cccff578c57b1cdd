/*
 * Disables position saving, dismisses any open share dialog even after state save, then closes the
 * player.
 */
package app.listeners

import com.selrevik.video.activity.PlayerLogicView

class ResetAndDismissAction(private val playerLogic: PlayerLogicView) : () -> Unit {

    override fun invoke() {
            playerLogic.savePositionEnabled = false
            playerLogic.shareForceDialog?.dismissAllowingStateLoss()
            playerLogic.activity.closePlayer()
    }
}
