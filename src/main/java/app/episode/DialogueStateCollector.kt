/*
 * Turns each response event from the comment dialogue's view model into a toast, but only while
 * the dialogue can show comments.
 */
package app.episode

import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import util.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import toast.ToastUtils

class DialogueStateCollector(private val dialogue: EpisodeCommentDialogue) {
    suspend operator fun invoke(scope: CoroutineScope): Unit = invoke()

    suspend operator fun invoke() {
        dialogue.viewModel.responseEvents.collectLatest {
            // Only the second component, the result, is used.
            val (_, result) = it
            // Events that arrive while comments cannot be shown are dropped silently, not queued.
            if (dialogue.canShowComments()) {
                if (result.isSucceed()) {
                    // A success always shows the same fixed resource message, whatever the server
                    // sent.
                    ToastUtils.showToastRes(2115174481)
                } else {
                    // Fall back to a local message when the server sent none.
                    val msg = if (StringUtils.isNotEmpty(result.msg)) {
                        result.msg
                    } else {
                        dialogue.getString(2115174584)
                    }
                    ToastUtils.showToast(msg)
                }
            }
        }
    }
}
