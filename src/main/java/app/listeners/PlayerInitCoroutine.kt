package app.listeners

import com.selrevik.video.activity.PlayerLogicView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PlayerInitCoroutine(
    private val playerView: PlayerLogicView
) {
    /**
     * Both collectors run concurrently in the given scope and stop when it is cancelled.
     */
    fun collect(scope: CoroutineScope) {
        scope.launch {
            HomeStateCollector(playerView).collect()
        }
        scope.launch {
            collectInitVideoView(playerView)
        }
    }
}

/**
 * The player's rotation inputs besides the home status: a change of the comment panel state or of
 * the record tab re-evaluates whether auto-rotation is paused.
 */
fun collectInitVideoView(playerView: PlayerLogicView) {
    playerView.commentViewModel.panelState.observe(playerView.activity) {
        playerView.orientationUtils?.setIsPause(!playerView.isPortraitMode())
    }
    playerView.playerViewModel.videoRecordIndex.observe(playerView.activity) {
        playerView.orientationUtils?.setIsPause(!playerView.isPortraitMode())
    }
}
