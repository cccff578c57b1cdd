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
            0 -> detail.emojiPopup.d()

            1 -> {
                // Logged-out users are routed to login; the draft stays in the input.
                if (!SessionStore.isLoggedIn()) {
                    (detail.requireActivity() as? MainActivity)?.ensureLoggedIn()
                    return
                }
                // Whitespace-only input is dropped without feedback.
                val content = detail.binding.commentInput.text.toString().trim().ifEmpty { null } ?: return
                detail.emojiPopup.a()
                KeyboardUtils.hideSoftInput(detail.requireActivity())
                detail.binding.commentInput.clearFocus()
                // The input is cleared before sending, so from here the text exists only in
                // content.
                detail.binding.commentInput.setText("")
                val content2 = HtmlTextUtils.escape(content).toString()
                // A pending reply target turns the post into a reply; otherwise it goes through
                // postDetailComment.
                if (detail.commentViewModel.replyTarget.value != null)
                    detail.commentViewModel.reply(content2)
                else
                    detail.commentViewModel.postComment.send(
                        EpComment().apply { message = content2 }
                    )
            }

            else -> detail.commentViewModel.panelState.value = 5
        }
    }
}
