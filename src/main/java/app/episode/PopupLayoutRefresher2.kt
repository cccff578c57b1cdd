/*
 * Makes the comment dialogue's popup lay out again by finding the select view in the hosting
 * activity and requesting layout on its parent and its first child. A missing activity or view
 * does nothing, and a missing child is only logged.
 */
package app.episode

import android.view.ViewGroup
import com.selrevik.video.R
import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope

class PopupLayoutRefresher2(private val dialogue: EpisodeCommentDialogue) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val popupContentContainer = dialogue.activity?.findViewById<ViewGroup>(R.id.select)
        popupContentContainer?.let {
            val popupContent = it.getChildAt(0)
            // Force the popup container and its content to measure again.
            (popupContentContainer.parent as ViewGroup).requestLayout()
            if (popupContent != null) {
                popupContent.requestLayout()
            } else {
                Log.d(dialogue.logTag, "not child in popup content")
            }
        }
    }
}
