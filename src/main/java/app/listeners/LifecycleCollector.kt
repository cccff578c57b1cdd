/*
 * Starts the player's init collectors each time the activity reaches minState and cancels them
 * when it falls below it. repeatOnLifecycle keeps collect suspended until the activity is
 * destroyed.
 */
package app.listeners

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.selrevik.video.activity.PlayerLogicView

class LifecycleCollector(
    private val activity: FragmentActivity,
    private val minState: Lifecycle.State,
    private val playerView: PlayerLogicView
) {
    suspend fun collect() {
        activity.repeatOnLifecycle(minState) {
            PlayerInitCoroutine(playerView).collect(this)
        }
    }
}
