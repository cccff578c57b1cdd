/*
 * Handles clicks on the comment-detail input bar by action code: 0 toggles the emoji popup, 1
 * sends the typed text, and any other value sets panelState to 5.
 */
package app.episode

import android.view.View
import util.KeyboardUtils
import app.store.SessionStore
import qa.HtmlTextUtils
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDetail

class CommentDetailClickListener(
    private val detail: EpisodeCommentDetail,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> detail.emojiPopup.toggle()

            1 -> {
                // Sending needs a session; without one, the host is asked to log in if it is
                // MainActivity, and nothing is sent.
                if (!SessionStore.isLoggedIn()) {
                    (detail.requireActivity() as? MainActivity)?.ensureLoggedIn()
                    return
                }
                // Input that is blank after trimming returns before any UI is touched, so the
                // popup, keyboard and field stay as they are.
                val content = detail.binding.emojiInput.text.toString().trim().ifEmpty { null } ?: return
                detail.emojiPopup.dismiss()
                KeyboardUtils.hideSoftInput(detail.requireActivity())
                detail.binding.emojiInput.clearFocus()
                // The field is cleared only after the trimmed text has been captured above.
                detail.binding.emojiInput.setText("")
                // The text is escaped before either path, so a reply and a new comment carry the
                // same form.
                val content2 = HtmlTextUtils.escape(content).toString()
                // A set reply target sends the text as a reply; otherwise a new EpComment holding
                // only the message goes to postComment.
                if (detail.viewModel.replyTarget.value != null)
                    detail.viewModel.reply(content2)
                else
                    detail.viewModel.postComment.send(
                        EpComment().apply { message = content2 }
                    )
            }

            else -> detail.viewModel.panelState.value = 5
        }
    }
}
