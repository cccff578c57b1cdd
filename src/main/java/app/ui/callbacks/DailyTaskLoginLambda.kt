/*
 * Takes a login result plus an alias and shows a failure or success toast. The alias is never
 * read.
 */
package app.ui.callbacks

import androidx.lifecycle.lifecycleScope
import com.selrevik.video.R
import com.selrevik.video.fragment.DailyTaskFragment
import toast.ToastUtils

class DailyTaskLoginLambda(private val fragment: DailyTaskFragment) :
    Function2<Boolean, String?, Unit> {
    override fun invoke(success: Boolean, alias: String?) {
        // launchWhenResumed holds the toast until the fragment is resumed, so a result that
        // arrives while the fragment is paused waits instead of being shown off-screen.
        fragment.lifecycleScope.launchWhenResumed {
            if (!success) {
                ToastUtils.showError(R.string.login_failed, false)
            } else {
                ToastUtils.showSuccess(R.string.login_successful)
            }
        }
    }
}
