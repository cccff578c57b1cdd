/*
 * Handles a reply tap in the comment dialogue the same way as on the detail screen: it focuses the
 * emoji input, shows the keyboard and makes the tapped comment the reply target.
 */
package app.episode

import app.callback.ItemSelectListener
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import util.KeyboardUtils

class DialogueReplyListener(
    val dialogue: EpisodeCommentDialogue,
) : ItemSelectListener<EpComment> {

    override fun onItemSelected(data: EpComment, position: Int) {
        val comment = data
        dialogue.binding.emojiInput.requestFocus()
        KeyboardUtils.showSoftInput(dialogue.requireActivity(), dialogue.binding.emojiInput)
        dialogue.viewModel.replyTarget.value = comment
    }
}
