/*
 * Collects the view model's response events, showing a toast for each reply result while the
 * detail screen is active. A failure shows the server message or a fallback string, and a success
 * refreshes the displayed comment.
 */
package app.episode

import util.StringUtils
import toast.ToastUtils
import com.selrevik.video.R
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import kotlinx.coroutines.flow.collect

/** Collects reply results of the comment detail screen and reports each one with a toast. */
class CommentDetailCollector(private val detail: EpisodeCommentDetail) {
  suspend operator fun invoke(): Unit = collectReplies()

  suspend fun collectReplies() {
    // Events that arrive while the screen is inactive are skipped and not kept.
    detail.viewModel.responseEvents.collect { (_, replyResult) ->
      if (!detail.isActive) return@collect
      if (!replyResult.isSucceed()) {
        ToastUtils.show(
            if (StringUtils.isNotEmpty(replyResult.msg)) replyResult.msg
            else detail.getString(R.string.server_internal_error),
        )
        return@collect
      }
      ToastUtils.show(R.string.add_comment_success)
      detail.viewModel.currentComment()?.let { detail.updateComment(it) }
    }
  }
}
