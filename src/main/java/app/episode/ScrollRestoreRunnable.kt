package app.episode

import com.selrevik.video.fragment.home.EpisodeCommentDialogue

/** Brings the reply target's row back into view once the input bar has moved. */
class ScrollRestoreRunnable(private val dialogue: EpisodeCommentDialogue) : Runnable {
    override fun run() {
        val target = dialogue.viewModel.replyTarget.value ?: return
        val index = dialogue.adapter.snapshot().indexOf(target)
        if (index >= 0) dialogue.binding.recyclerView.scrollToPosition(index)
    }
}
