/*
 * Forwards a child comment to the detail's view model by posting it to childCommentEvent.
 */
package app.episode

import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDetail

class RemoveCommentAction(private val detail: EpisodeCommentDetail) : (EpComment) -> Unit {
    override fun invoke(child: EpComment) {
        detail.viewModel.childCommentEvent.postValue(child)
    }
}
