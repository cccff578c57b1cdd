/*
 * Starts SettingStateTask for the given activity in a new coroutine of the receiver scope and
 * returns without waiting for it.
 */
package app.listeners

import com.selrevik.video.activity.SettingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.SettingCollectLambda(receiver: SettingActivity) {
    launch { SettingStateTask(receiver).run() }
}
