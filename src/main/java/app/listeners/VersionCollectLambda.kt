/*
 * Passes every version state emitted by UpdateChecker to handleVersionState on the settings
 * activity.
 */
package app.listeners

import com.selrevik.video.activity.SettingActivity
import app.update.UpdateChecker
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SettingActivity.collectVersionState() {
    UpdateChecker.versionState.collectLatest { handleVersionState(it) }
}
