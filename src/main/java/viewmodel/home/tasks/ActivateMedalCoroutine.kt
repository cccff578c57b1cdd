/*
 * Activates a medal on the background dispatcher. Only when the server reports success does it
 * record the level for that medal and increment the activation counter. Unsuccessful responses and
 * thrown exceptions are logged and not rethrown.
 */
package viewmodel.home.tasks

import api.ApiService
import com.selrevik.video.viewmodel.home.ProfileViewModel
import com.tencent.mars.xlog.Log
import dispatch.AppDispatchers
import kotlinx.coroutines.withContext

internal suspend fun ProfileViewModel.activateMedalCoroutine(medalId: Int, level: Int) {
    withContext(AppDispatchers.background) {
        // runCatching catches any throwable from the call, so nothing reaches the caller.
        runCatching {
            ApiService.api.activateMedal(medalId)
        }.onSuccess {
            if (!it.isSucceed) {
                Log.e("ProfileViewModel", "activate medal failed : $it")
            } else {
                medalLevels[medalId] = level
                medalActivationCount.value = medalActivationCount.value + 1
            }
        }.onFailure {
            Log.printErrStackTrace("ProfileViewModel", it, "activate medal failed")
        }
    }
}
