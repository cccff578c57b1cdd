/*
 * Cancel action for a notice dialog. It schedules the next notice to run once the activity is at
 * least CREATED.
 */
package app.listeners

import androidx.lifecycle.lifecycleScope
import com.selrevik.video.activity.MainActivity

class NoticeCancelAction(
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        // Show the next pending notice
        activity.lifecycleScope.launchWhenCreated {
            MainNoticeTask(activity).run()
        }
    }
}
