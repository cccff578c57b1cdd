package app.episode

import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener
import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener
import com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener

/**
 * Keyboard and emoji-panel events of the reply-thread panel's input (registered as 0 keyboard
 * open, 1 emoji panel shown, 2 keyboard closed, 3 emoji panel dismissed): each keeps the panel's
 * flags and lays the bottom bar out again, which lifts the input above the keyboard.
 */
class EmojiPopupListener(
    private val dialogue: EpisodeCommentDialogue,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : OnSoftKeyboardOpenListener, OnEmojiPopupShownListener, OnSoftKeyboardCloseListener, OnEmojiPopupDismissListener {
    override fun onKeyboardOpen(keyBoardHeight: Int) {
        dialogue.isKeyboardShown = true
        dialogue.extraBottomPadding = keyBoardHeight
        relayout()
    }

    override fun onEmojiPopupShown() {
        dialogue.isEmojiShown = true
        relayout()
    }

    override fun onKeyboardClose() {
        dialogue.isKeyboardShown = false
        relayout()
    }

    override fun onEmojiPopupDismiss() {
        dialogue.isEmojiShown = false
        relayout()
    }

    private fun relayout() {
        dialogue.getBottomBarView()?.requestLayout()
        dialogue.scheduleScrollRestore()
    }
}
