package display

import android.content.pm.ActivityInfo
import androidx.fragment.app.Fragment

/**
 * Orientation requests a page makes for its activity.
 */
object OrientationHelper {
    /** Holds the activity in portrait. */
    fun lockPortrait(fragment: Fragment) {
        fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /** Lets the activity follow the device again. */
    fun unlockOrientation(fragment: Fragment) {
        fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
