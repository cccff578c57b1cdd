package androidx.navigation

import android.app.Activity
import android.view.View

/** Closes the screen it was made for (a back button). */
class FinishClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
