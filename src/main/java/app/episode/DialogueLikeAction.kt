/*
 * Sends a like toggle for one comment in the comment dialogue, after checking sign-in and that the
 * comment is not the user's own.
 */
package app.episode

import androidx.lifecycle.lifecycleScope
import com.selrevik.video.R
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import com.selrevik.video.viewmodel.likeComment
import toast.ToastUtils
import kotlinx.coroutines.launch
import app.store.SessionStore

/**
 * Requires a signed-in user and refuses likes on the user's own comment;
 * otherwise sends the toggled like state and returns true.
 */
class DialogueLikeAction(
    val dialogue: EpisodeCommentDialogue,
) : (EpComment) -> Boolean {

    override fun invoke(comment: EpComment): Boolean {
        // A false result tells the caller the like was not accepted.
        if (!(dialogue.requireActivity() as MainActivity).ensureLoggedIn()) {
            return false
        }
        val userId = SessionStore.instance.getUserId()
        val user = comment.user
        // A comment with no user skips the ownership check.
        if (user != null && userId == user.userId) {
            ToastUtils.showToast(dialogue.getString(R.string.can_not_like_my_comment))
            return false
        }
        // The request runs in the fragment's lifecycle scope, so invoke returns true before it
        // completes. A like of 1 sends 0, and any other value sends 1.
        dialogue.lifecycleScope.launch {
            dialogue.viewModel.likeComment(comment.id, if (comment.like == 1) 0 else 1)
        }
        return true
    }
}
