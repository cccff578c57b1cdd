/*
 * Forwards each profile value to the home view model while the activity is at least in the given
 * state. Collection is cancelled below that state and restarts when the state is re-entered.
 */
package app.listeners

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.selrevik.video.activity.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun MainLifecycleCollector(
    activity: FragmentActivity,
    minState: Lifecycle.State,
    mainActivity: MainActivity,
) {
    activity.repeatOnLifecycle(minState) {
        val profileViewModel by mainActivity.profileViewModelLazy
        profileViewModel.valueFlow.collectLatest {
            mainActivity.homeViewModel.onProfileValueChanged(it)
        }
    }
}
