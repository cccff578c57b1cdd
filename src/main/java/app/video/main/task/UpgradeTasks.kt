package app.video.main.task

import app.AppContextHolder
import app.api.ApiHolder
import app.update.UpdateChecker
import com.selrevik.video.activity.HomeActivity
import com.selrevik.video.bean.netapi.response.VersionResponse
import com.tencent.mars.xlog.Log
import common.AppSettings
import kotlinx.coroutines.CoroutineScope
import network.UpdatePaths

/**
 * Downloads the offered package from [url] through the update checker, unless a download is
 * already running. The package is named after the url's file name.
 */
class StartRequestTask(private val activity: HomeActivity, private val url: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        if (!UpdateChecker.downloading) {
            UpdateChecker.startDownload(url, url.substringAfterLast('/').removeSuffix(".apk"))
        }
    }
}

/**
 * Tells the server once that this version is installed; the stored "update_incr" code is set
 * only after a successful reply, so a failure is tried again on the next start.
 */
class UpdateIncrementTask : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        try {
            val response = ApiHolder.api.checkUpdate(UpdatePaths.path.url)
            if (response.isSucceed) {
                AppSettings.store.putInt("update_incr", AppContextHolder.currentVersionCode())
            }
        } catch (e: Exception) {
            Log.printErrStackTrace("UpdateIncrementTask", e, "update increase failed.")
        }
    }
}

/** Confirm of the update prompt: starts the download of the offered version. */
class UpgradeListener(private val activity: HomeActivity, private val response: VersionResponse) :
    () -> Unit {
    override fun invoke() {
        response.entity?.let { activity.startUpgrade(it.url) }
    }
}
