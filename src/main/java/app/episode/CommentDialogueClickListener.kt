/*
 * Handles clicks on EpisodeCommentDialogue's input bar by action code: 0 toggles the emoji popup,
 * 1 sends the text, and anything else closes the panel. Sending runs in a fixed order: check the
 * login, capture the trimmed text, dismiss the popup and keyboard, clear the field, escape the
 * text, then reply or post.
 */
package app.episode

import android.view.View
import util.KeyboardUtils
import app.store.SessionStore
import qa.HtmlTextUtils
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDialogue

class CommentDialogueClickListener(
    private val dialogue: EpisodeCommentDialogue,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> dialogue.emojiPopup.toggle()

            1 -> {
                // Without a session the host is asked to log in, if it is MainActivity, and the
                // click ends.
                if (!SessionStore.isLoggedIn()) {
                    (dialogue.requireActivity() as? MainActivity)?.ensureLoggedIn()
                    return
                }
                // Input that is empty after trimming ends the click and leaves the input
                // untouched.
                val content = dialogue.binding.emojiInput.text.toString().trim().ifEmpty { null } ?: return
                dialogue.emojiPopup.dismiss()
                KeyboardUtils.hideSoftInput(dialogue.requireActivity())
                dialogue.binding.emojiInput.clearFocus()
                dialogue.binding.emojiInput.setText("")
                // Escaping happens once, here, for both the reply path and the post path.
                val content2 = HtmlTextUtils.escape(content).toString()
                // With a reply target set, the escaped text becomes a reply; otherwise a new
                // EpComment carrying only its message is sent to postComment.
                if (dialogue.viewModel.replyTarget.value != null) {
                    dialogue.viewModel.reply(content2)
                } else
                    dialogue.viewModel.postComment.send(
                        EpComment().apply { this.message = content2 }
                    )
            }

            // The panel is a sheet of the activity, not a page of a navigation host: it closes.
            else -> dialogue.viewModel.panelState.value = 5
        }
    }
}
