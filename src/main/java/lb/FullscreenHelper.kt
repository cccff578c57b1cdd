package lb

import android.app.Activity
import com.shuyu.gsyvideoplayer.GSYVideoManager

object FullscreenHelper {
    /** Closes the full-screen player of the activity; false when none is shown. */
    @JvmStatic
    fun exitFullscreen(activity: Activity): Boolean = GSYVideoManager.backFromWindowFull(activity)
}
