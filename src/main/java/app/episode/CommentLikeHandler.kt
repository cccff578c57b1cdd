/*
 * Handles a like tap on an episode comment and returns true only when a like request was sent. It
 * first asks the host MainActivity to ensure the user is logged in, then refuses likes on the
 * user's own comment with a toast. Otherwise it launches a coroutine in the detail's lifecycle
 * scope that calls likeComment with the flipped like state.
 */
package app.episode

import androidx.lifecycle.lifecycleScope
import app.store.SessionStore
import com.selrevik.video.R
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.viewmodel.likeComment
import kotlinx.coroutines.launch
import toast.ToastUtils

class CommentLikeHandler(private val detail: EpisodeCommentDetail) : (EpComment) -> Boolean {
    override fun invoke(comment: EpComment): Boolean {
        var ret = false
        val loginOk = (detail.requireActivity() as MainActivity).ensureLoggedIn()
        if (loginOk) {
            val userId = SessionStore.instance.getUserId()
            val user = comment.user
            // A comment with no user is treated as someone else's, so it can still be liked.
            if (user != null && userId == user.userId) {
                ToastUtils.showToast(detail.getString(R.string.can_not_like_my_comment))
            } else {
                ret = true
                detail.lifecycleScope.launch {
                    // Toggle the like state of the comment
                    detail.viewModel.likeComment(comment.id, if (comment.like == 1) 0 else 1)
                }
            }
        }

        return ret
    }
}
