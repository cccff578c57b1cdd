/*
 * Delegates to AppInitializer.initialize from a HomeViewModel coroutine.
 */
package viewmodel.home.tasks

import app.AppInitializer
import com.selrevik.video.viewmodel.home.HomeViewModel

internal suspend fun HomeViewModel.backgroundTaskCoroutine() {
    AppInitializer.initialize()
}
