/*
 * Invoked as a plain function, it launches a coroutine in the fragment's lifecycle scope on the
 * main dispatcher and sets AppInitializer's flag to false.
 */
package app.ui.callbacks

import androidx.lifecycle.lifecycleScope
import dispatch.AppDispatchers
import app.AppInitializer
import com.selrevik.video.fragment.FilterFragment
import kotlinx.coroutines.launch

class LaunchDisableFlagAction(
    private val fragment: FilterFragment
) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch(AppDispatchers.main) {
            AppInitializer.updateFlag(false)
        }
    }
}
