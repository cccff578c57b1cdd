/*
 * Forces a relayout of the popup shown in the activity's popupContentContainer by requesting
 * layout on the container's parent and its first child. Without an attached activity or that
 * container, nothing happens. A missing child is only logged.
 */
package app.episode

import android.view.ViewGroup
import com.selrevik.video.R
import com.selrevik.video.fragment.home.MessageFragment
import com.tencent.mars.xlog.Log

class RefreshPopupLayout(
    private val fragment: MessageFragment
) : () -> Unit {
    override fun invoke() {
        val contentLayout =
            fragment.activity?.findViewById<ViewGroup>(R.id.popupContentContainer)
        contentLayout?.let {
            val popupView = it.getChildAt(0)
            val parent = it.parent as ViewGroup
            parent.requestLayout()

            popupView?.let { pv ->
                pv.requestLayout()
            } ?: Log.d(fragment.logTag, "not child in popup content")
        }
    }
}
