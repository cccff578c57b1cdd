/*
 * One observer class serves several LiveData streams of EpisodeCommentDialogue, and the action
 * code picks how each value is read: as a panel state, as a bare change signal, or as a height.
 * Values are cast per action, so each instance must observe a stream of the matching type.
 */
package app.episode

import androidx.lifecycle.Observer
import ui.ViewAnimUtils
import app.window.DialogueWindow
import com.selrevik.video.fragment.home.EpisodeCommentDialogue

class CommentDialogueObserver(
    private val dialogue: EpisodeCommentDialogue,
    private val action: Int
) : Observer<Any?> {

    override fun onChanged(data: Any?) {
        when (action) {
            // Value 5 clears focus, the draft and both shown flags; 3 and 4 dismiss the emoji
            // popup only when comments can be shown; any other value does nothing.
            0 -> when (data as Int?) {
                5 -> {
                    dialogue.binding.emojiInput.clearFocus()
                    dialogue.viewModel.clearDraft()
                    dialogue.isKeyboardShown = false
                    dialogue.isEmojiShown = false
                }
                4 -> if (dialogue.canShowComments()) ViewAnimUtils.dismiss(dialogue.emojiPopup)
                3 -> if (dialogue.canShowComments()) ViewAnimUtils.dismiss(dialogue.emojiPopup)
            }
            1 -> {
                dialogue.adapter.notifyDataSetChanged()
            }
            2 -> dialogue.updateCommentHint()
            // A null or non-Int value throws here.
            3 -> dialogue.updateListHeight(data as Int)
            else -> {
                // Expands whenever comments can show; otherwise it restores only on value 5, and a
                // non-Int value becomes null and never matches.
                val type = data as? Int
                if (dialogue.canShowComments()) {
                    DialogueWindow.expand(dialogue)
                } else if (type == 5) {
                    DialogueWindow.restore(dialogue)
                }
            }
        }
    }
}
