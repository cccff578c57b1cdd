package app.episode

import com.selrevik.video.R
import com.selrevik.video.fragment.home.MessageFragment
import listener.EmojiPopupStateListener
import listener.EmojiShowListener
import listener.KeyboardDismissListener
import listener.KeyboardHeightListener

class MessageFragmentCallbacks(
    val fragment: MessageFragment,
    @Suppress("UNUSED_PARAMETER") marker: Int,
) : KeyboardHeightListener,
    EmojiPopupStateListener,
    EmojiShowListener,
    KeyboardDismissListener
{
    // The keyboard height becomes extra bottom padding in MessageFragmentLayoutListener.
    override fun onKeyboardHeightChanged(height: Int) {
        val fragment = fragment
        fragment.pendingPosition = height
        fragment.keyboardShown = true
        // While paused, only the flags change and the input is not refreshed.
        if (!fragment.isPaused) {
            fragment.showInputDelayed()
        }
    }

    override fun onEmojiDismissed() {
        val fragment = fragment
        fragment.getBinding().sendButton.setImageResource(R.drawable.ic_add)
        fragment.emojiShown = false
        if (!fragment.isPaused) {
            fragment.showInputDelayed()
        }
    }

    override fun onEmojiShown() {
        val fragment = fragment
        fragment.emojiShown = true
        if (!fragment.isPaused) {
            fragment.showInputDelayed()
            // The keyboard icon is set only when not paused, while onEmojiDismissed always resets
            // the icon.
            fragment.getBinding().sendButton.setImageResource(R.drawable.ic_keyboard)
        }
    }

    override fun onKeyboardDismissed() {
        val fragment = fragment
        fragment.keyboardShown = false
        if (!fragment.isPaused) {
            fragment.showInputDelayed()
        }
    }
}
