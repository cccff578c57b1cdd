/*
 * Forwards each home source status to a new OrientationStateCollector. collectLatest cancels an
 * unfinished handler when a newer status arrives, and collect suspends for as long as the flow
 * runs.
 */
package app.listeners

import com.selrevik.video.activity.PlayerLogicView
import kotlinx.coroutines.flow.collectLatest

class HomeStateCollector(
    private val playerView: PlayerLogicView
) {
    suspend fun collect() {
        playerView.homeViewModel.status.collectLatest { OrientationStateCollector(playerView).emit(it) }
    }
}
