/*
 * Handles one home status. It pauses auto-rotation whenever the player is not in portrait mode,
 * and restores the video view's brightness only for Unset.
 */
package app.listeners

import com.selrevik.video.activity.PlayerLogicView
import com.selrevik.video.viewmodel.home.HomeSourceState

class OrientationStateCollector(
    private val playerView: PlayerLogicView
) {
    suspend fun emit(state: HomeSourceState) {
        playerView.orientationUtils?.setIsPause(!playerView.isPortraitMode())
        if (state == HomeSourceState.Unset) playerView.binding.videoView.restoreBrightness()
    }
}
