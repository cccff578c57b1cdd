/*
 * Calls shareDetail(false) on the MainActivity hosting the clicked view; a view whose context is
 * not a MainActivity throws ClassCastException.
 */
package app.listeners

import android.view.View
import com.selrevik.video.activity.MainActivity

object MainActivityClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        (view.context as MainActivity).shareDetail(false)
    }
}
