/*
 * Keeps the cover collector running only while the activity is at least in the given state:
 * repeatOnLifecycle reruns the block on each entry and cancels it on exit, which makes
 * UpnpCoverCollector remove its observer.
 */
package app.upnp

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.selrevik.video.activity.detail.UpnpControlLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object UpnpLifecycleCollector {

    suspend fun collect(activity: FragmentActivity, state: Lifecycle.State, control: UpnpControlLayout, owner: FragmentActivity) {
        activity.repeatOnLifecycle(state) {
            with(UpnpLaunchJob(control, owner)) { invoke() }
        }
    }

    private class UpnpLaunchJob(
        private val control: UpnpControlLayout,
        private val owner: FragmentActivity,
    ) {
        /**
         * Runs as an extension on the repeat scope, so the launched collection is a child
         * cancelled with it.
         */
        suspend operator fun CoroutineScope.invoke() {
            launch { UpnpCoverCollector.collect(control, owner) }
        }
    }
}
