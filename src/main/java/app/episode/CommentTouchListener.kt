package app.episode

import android.view.MotionEvent
import android.view.View
import com.selrevik.video.fragment.home.EpisodeCommentDialogue

/** Touches on the reply-thread panel's card stay in the panel and never reach the player below. */
class CommentTouchListener(private val dialogue: EpisodeCommentDialogue) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && dialogue.isAdded) v.performClick()
        return true
    }
}
