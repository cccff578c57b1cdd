/*
 * Turns a click on a comment into one of three actions, chosen by an integer code fixed at
 * construction: open the commenter's user page, hand the comment to the adapter's click callback,
 * or jump to the comment's video. Every branch reads its state from the EpisodeCommentDetail
 * fragment and its view model.
 */
package app.episode

import android.view.View
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageKey
import com.selrevik.video.viewmodel.UserPageMode

class CommentActionClickListener private constructor(
    private val action: Int,
    private val comment: EpComment,
    private val detail: EpisodeCommentDetail
) : View.OnClickListener {

    /**
     * Defaults to action 0, the user-page action.
     */
    constructor(comment: EpComment, detail: EpisodeCommentDetail) : this(0, comment, detail)

    /**
     * Takes the same fields in another argument order; any action other than 0 or 1 falls through
     * to the video jump.
     */
    constructor(detail: EpisodeCommentDetail, comment: EpComment, action: Int) : this(action, comment, detail)

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val user = comment.user
                // A comment with no user does nothing; otherwise the mode follows the view model's
                // isInProfile flag.
                if (user != null)
                    detail.viewModel.requestUserPage(
                        user.userId,
                        if (detail.viewModel.isInProfile) UserPageMode.IN_PROFILE else UserPageMode.IN_POPUP
                    )
            }

            // Does nothing when the adapter has no callback set.
            1 -> detail.adapter.onCommentClick?.invoke(comment)

            else -> {
                // Jumps only when jumping is enabled, the host is MainActivity and the comment
                // names a show; panelState is set to 5 before openVideo is called.
                if (detail.viewModel.episodeJumpEnabled.value) {
                    val activity = detail.requireActivity() as? MainActivity
                    if (activity != null) {
                        val showIdCode = comment.showIdCode
                        if (showIdCode != null) {
                            detail.viewModel.panelState.value = 5
                            activity.openVideo(showIdCode, null, Page(PageKey.COMMENT_DETAIL))
                        }
                    }
                }
            }
        }
    }
}
