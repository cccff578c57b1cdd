/*
 * Runs RecommendListBackgroundTask on AppDispatchers.dispatcher inside the fragment's
 * lifecycleScope, so the task is cancelled when the fragment is destroyed.
 */
package app.episode

import androidx.lifecycle.lifecycleScope
import com.selrevik.video.fragment.home.RecommendListFragment
import dispatch.AppDispatchers
import kotlinx.coroutines.launch

class RecommendListLaunchAction(private val fragment: RecommendListFragment) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch(AppDispatchers.dispatcher) {
            RecommendListBackgroundTask()()
        }
    }
}
