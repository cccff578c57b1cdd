package androidx.activity

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.SplashActivity

/** The splash screen's delayed end: opens home once resumed and closes the splash. */
class SplashEndRunnable(private val activity: SplashActivity) : Runnable {
    override fun run() {
        activity.checkUpdate()
        activity.lifecycleScope.launchWhenResumed {
            activity.startActivityForResult(Intent(activity, MainActivity::class.java), 0)
            activity.finish()
        }
    }
}
