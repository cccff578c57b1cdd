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
