/*
 * Finds the popup container in the hosting activity and asks both its parent and its first child
 * to lay out again.
 */
package app.episode

import android.view.ViewGroup
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.tencent.mars.xlog.Log

class PopupLayoutRefresher(private val detail: EpisodeCommentDetail) {
    // Forces a relayout of the popup container and its first child.
    suspend operator fun invoke() {
        val activity = detail.activity
        val v = 2114585360

        // Nothing happens when the fragment has no activity or the container is not found.
        val root = activity?.findViewById<ViewGroup>(v)
        if (root != null) {
            val child = root.getChildAt(0)
            val parent = root.parent as ViewGroup
            parent.requestLayout()
            child?.requestLayout()
            // An empty container still relayouts its parent and only logs that no child exists.
            if (child == null) {
                Log.d(detail.logTag, "not child in popup content")
            }
        }
    }
}
