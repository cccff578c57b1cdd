package app.window

import android.view.WindowManager
import com.selrevik.video.fragment.home.EpisodeCommentDialogue

/**
 * The activity window while the reply-thread panel is open: the keyboard covers the window
 * instead of resizing it (the panel lifts its input bar itself); [restore] gives the default back.
 */
object DialogueWindow {
    fun expand(dialogue: EpisodeCommentDialogue) {
        dialogue.activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    fun restore(dialogue: EpisodeCommentDialogue) {
        dialogue.activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED)
    }
}
