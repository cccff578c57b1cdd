/*
 * Runs the version and APK collectors as separate coroutines in the scope, because each one
 * suspends while its flow runs.
 */
package app.listeners

import com.selrevik.video.activity.SettingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun SettingActivity.launchUpdateFlows(scope: CoroutineScope) {
    scope.launch { collectVersionState() }
    scope.launch { collectApkState() }
}
