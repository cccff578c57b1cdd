/*
 * Forwards each value of the main activity's comment flow to onHomeTransition while the lifecycle
 * is at least minState.
 */
package app.listeners

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.selrevik.video.activity.MainActivity
import kotlinx.coroutines.flow.collectLatest

class LifecycleRepeatLauncher(
    private val fragmentActivity: FragmentActivity,
    private val minState: Lifecycle.State,
    private val activity: MainActivity
) {

    suspend fun run() {
        // repeatOnLifecycle cancels collection below minState and restarts it on re-entry, so run
        // suspends until the lifecycle is destroyed.
        fragmentActivity.repeatOnLifecycle(minState) {
            activity.commentViewModel.commentFlow.collectLatest { activity.onHomeTransition(it) }
        }
    }
}
