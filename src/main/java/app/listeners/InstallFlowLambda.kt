/*
 * Passes each APK file emitted by UpdateChecker to installFile, which only queues the install.
 */
package app.listeners

import com.selrevik.video.activity.SettingActivity
import app.update.UpdateChecker
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SettingActivity.collectApkState() {
    UpdateChecker.apkState.collectLatest {
        installFile(it)
    }
}
