/*
 * Each time the activity's lifecycle reaches the given state, this starts a fresh SettingStateTask
 * coroutine, which is cancelled when the lifecycle falls below that state.
 */
package app.listeners

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.selrevik.video.activity.SettingActivity

internal suspend fun SettingRepeatLambda(activity: FragmentActivity, state: Lifecycle.State, receiver: SettingActivity) =
    activity.repeatOnLifecycle(state) { SettingCollectLambda(receiver) }
