/*
 * Drives the splash screen once the oid arrives. A valid oid first sends any pending feedback
 * submission, then opens the main screen, but not before splashDelay ms have passed since
 * startTime on the elapsedRealtime clock. An invalid oid shows a dialog that cannot be cancelled,
 * with SplashFinishAction passed to it.
 */
package app.listeners

import android.content.Intent
import android.os.SystemClock
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import util.StringUtils
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.SplashActivity
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.viewmodel.FeedbackViewModel
import com.tencent.mars.xlog.Log

class SplashOidObserver(
    private val activity: SplashActivity,
    private val startTime: Long,
) : Observer<String> {
    override fun onChanged(oid: String?) {
        if (StringUtils.isValid(oid)) {
            if (FeedbackViewModel.isSubmitting) {
                activity.feedbackViewModel
                    .submit(FeedbackViewModel.autoUploadTip, "")
                    .observe(activity, ObserverDispatcher(activity))
            }
            // Elapsed ms since startTime. For example, with a splashDelay of 2000 and now at 800,
            // the end runnable is posted for the remaining 1200 ms.
            val now = SystemClock.elapsedRealtime() - startTime
            Log.w(activity.logTag(), "Now start home $now.")
            val splashDelay = SplashActivity.splashDelay
            // Open home right away once the minimum splash time has passed, otherwise wait for the rest of it
            if (now in splashDelay..2147483647L) {
                activity.checkUpdate()
                // The main screen starts and the splash finishes only once the splash is resumed.
                activity.lifecycleScope.launchWhenResumed {
                    val intent = Intent(activity, MainActivity::class.java)
                    activity.startActivityForResult(intent, 0)
                    activity.finish()
                }
                return
            }
            activity.handler.postDelayed(androidx.activity.SplashEndRunnable(activity), splashDelay - now)
            return
        }
        Log.w(activity.logTag(), "Fetch oid failed.")
        val exitDialog =
            ConfirmDialog(
                2115174640,
                2115174469,
                SplashFinishAction(activity),
            )
        // Turned off so back presses and outside touches cannot dismiss the dialog.
        exitDialog.isCancelable = false
        exitDialog.show(activity.supportFragmentManager, null)
    }
}
