/*
 * While the fragment's view lifecycle is at least minState, runs three collectors side by side for
 * the comment dialogue: the comment-send result handler here plus the flow and state collectors.
 * repeatOnLifecycle cancels them when the state falls below minState and restarts them when it
 * returns.
 */
package app.episode

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.selrevik.video.R
import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import toast.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import util.StringUtils

class RepeatOnLifecycleAction(
    private val fragment: Fragment,
    private val minState: Lifecycle.State,
    private val dialogue: EpisodeCommentDialogue,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
            launch {
                // collectLatest abandons handling of an older response once a newer one arrives,
                // and responses are ignored while canShowComments is false.
                dialogue.viewModel.createCommentFlow.collectLatest { response ->
                    if (!dialogue.canShowComments()) return@collectLatest
                    if (response.isSucceed()) {
                        dialogue.commentSent.value = true
                        ToastUtils.showRes(R.string.comment_message_sent)
                    } else {
                        // Shows the response message when it is not empty, and otherwise the
                        // generic failure string.
                        ToastUtils.showText(
                            if (StringUtils.isNotEmpty(response.msg)) response.msg else dialogue.getString(
                                R.string.failed_to_send_comment
                            )
                        )
                    }
                }
            }
            launch { DialogueFlowCollector(dialogue)(this) }
            launch { DialogueStateCollector(dialogue)(this) }
        }
    }
}
