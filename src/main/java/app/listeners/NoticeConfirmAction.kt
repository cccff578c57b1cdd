/*
 * Confirm action for a notice dialog. It opens the notice's jump link in a browser when hasJump is
 * set, then schedules the next notice once the activity is at least CREATED.
 */
package app.listeners

import androidx.lifecycle.lifecycleScope
import app.search.nav.BrowserLauncher
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.netapi.response.Notice

class NoticeConfirmAction(
    private val hasJump: Boolean,
    private val activity: MainActivity,
    private val notice: Notice
) : () -> Unit {
    override fun invoke() {
        // MainNoticeTask sets hasJump only for a non-empty jumpUri, so the assertion holds for
        // actions it builds.
        if (hasJump) BrowserLauncher.open(activity, notice.jumpUri!!)
        // Show the next pending notice
        activity.lifecycleScope.launchWhenCreated {
            MainNoticeTask(activity).run()
        }
    }
}
