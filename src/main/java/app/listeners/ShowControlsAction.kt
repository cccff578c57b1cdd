package app.listeners

import com.selrevik.video.activity.PlayerLogicView

class ShowControlsAction (private val playerLogic : PlayerLogicView) : () -> Unit {
    override fun invoke() {
        // Position saving is turned on before the detail is shared.
        playerLogic.savePositionEnabled = true
        playerLogic.activity.shareDetail(true)
    }
}
