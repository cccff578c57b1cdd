/*
 * Clears the comment dialogue's input state each time the view model emits a comment reset event.
 */
package app.episode

import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class DialogueFlowCollector(private val dialogue: EpisodeCommentDialogue) {
    /**
     * Ignores the scope and delegates to the no-argument invoke.
     */
    suspend operator fun invoke(scope: CoroutineScope): Unit = invoke()

    suspend operator fun invoke() {
        dialogue.viewModel.commentResetEvents.collectLatest {
            // Collapses the list before the input, reply target and draft are cleared.
            dialogue.updateListHeight(0)
            dialogue.resetInput()
            dialogue.viewModel.replyTarget.value = null
            dialogue.viewModel.clearDraft()
        }
    }
}
