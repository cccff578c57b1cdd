/*
 * Runs AppInitializer.initialize(true) on the IO dispatcher in the fragment's lifecycle scope, off
 * the calling thread and cancelled along with that scope.
 */
package app.episode

import androidx.lifecycle.lifecycleScope
import com.selrevik.video.fragment.home.RecommendListFragment
import common.AppInitializer
import dispatch.AppDispatchers
import kotlinx.coroutines.launch

class LaunchInitialLoad(private val fragment: RecommendListFragment) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch(AppDispatchers.IO) {
            AppInitializer.initialize(true)
        }
    }
}
