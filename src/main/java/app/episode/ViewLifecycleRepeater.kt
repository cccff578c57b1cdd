/*
 * Collects comment-creation results and the CommentDetailCollector stream while the fragment's
 * view lifecycle is at least minState. It cancels both collectors when the view lifecycle drops
 * below that state.
 */
package app.episode

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import util.StringUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import toast.ToastUtils

class ViewLifecycleRepeater(
    private val fragment: Fragment,
    private val minState: Lifecycle.State,
    private val detail: EpisodeCommentDetail,
) {
    suspend operator fun invoke() {
        // Suspends until the view lifecycle is destroyed and restarts the block each time minState
        // is reached again.
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
            launch {
                detail.viewModel.createCommentFlow.collectLatest {
                    val payload = it
                    // Results that arrive while the detail is inactive are ignored.
                    if (detail.isActive) {
                        if (payload.isSucceed()) {
                            ToastUtils.showToastRes(2115175025)
                            detail.resetInput()
                            // The input is reset before the latest comment is fetched, and nothing
                            // is inserted if the view model has no latest comment.
                            val latest = detail.viewModel.latestComment()
                            if (latest != null) {
                                detail.insertComment(latest)
                            }
                        } else {
                            // Fall back to a local message when the server sent none.
                            val msg = if (StringUtils.isNotEmpty(payload.msg)) {
                                payload.msg
                            } else {
                                detail.getString(2115174585)
                            }
                            ToastUtils.showToast(msg)
                        }
                    }
                }
            }

            // Runs alongside the creation-result collector in the same repeat cycle, so both stop
            // and restart together.
            launch { CommentDetailCollector(detail)() }
        }
    }
}
