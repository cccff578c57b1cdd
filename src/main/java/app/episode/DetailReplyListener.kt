/*
 * Handles a reply tap in the comment detail screen. It focuses the emoji input and shows the soft
 * keyboard, then sets the tapped comment as the view model's reply target.
 */
package app.episode

import app.callback.ItemSelectListener
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import util.KeyboardUtils

class DetailReplyListener(
    val detail: EpisodeCommentDetail,
) : ItemSelectListener<EpComment> {

    override fun onItemSelected(data: EpComment, position: Int) {
        val comment = data
        detail.binding.emojiInput.requestFocus()
        KeyboardUtils.showSoftInput(detail.requireActivity(), detail.binding.emojiInput)
        detail.viewModel.replyTarget.value = comment
    }
}
