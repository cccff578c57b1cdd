/*
 * Calls the update-check endpoint and, on success, stores the installed version code under
 * "update_incr".
 */
package app.listeners

import com.selrevik.video.activity.MainActivity
import com.tencent.mars.xlog.Log
import app.api.ApiHolder
import common.AppSettings
import app.AppContextHolder
import network.UpdatePaths

internal suspend fun MainActivity.increaseUpdateCount() {
    try {
        val response = ApiHolder.api.checkUpdate(UpdatePaths.path.url)
        if (response.isSucceed) {
            AppSettings.store.putInt("update_incr", AppContextHolder.currentVersionCode())
        }
    } catch (e: Exception) {
        Log.printErrStackTrace(TAG, e, "update increase failed.")
    }
}
