/*
 * Feeds keyboard and emoji popup events into the message fragment's state. Each callback updates
 * keyboardShown, emojiShown or pendingPosition, then calls showInputDelayed unless the fragment is
 * paused. The marker argument is unused.
 */
package app.episode

import com.selrevik.video.R
import com.selrevik.video.fragment.home.MessageFragment
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener as EmojiPopupStateListener
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener as EmojiShowListener
import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener as KeyboardDismissListener
import com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener as KeyboardHeightListener

class MessageFragmentCallbacks(
    val fragment: MessageFragment,
    @Suppress("UNUSED_PARAMETER") marker: Int,
) : KeyboardHeightListener,
    EmojiPopupStateListener,
    EmojiShowListener,
    KeyboardDismissListener
{
    override fun onKeyboardOpen(height: Int) {
        val fragment = fragment
        // The keyboard height is stored in pendingPosition. The layout listener adds it to the
        // input bar's bottom padding.
        fragment.pendingPosition = height
        fragment.keyboardShown = true
        if (!fragment.isPaused) {
            fragment.showInputDelayed()
        }
    }

    override fun onEmojiPopupDismiss() {
        val fragment = fragment
        // The send button goes back to the add icon even while paused.
        fragment.binding.sendButton.setImageResource(R.drawable.ic_add)
        fragment.emojiShown = false
        if (!fragment.isPaused) {
            fragment.showInputDelayed()
        }
    }

    override fun onEmojiPopupShown() {
        val fragment = fragment
        fragment.emojiShown = true
        if (!fragment.isPaused) {
            fragment.showInputDelayed()
            // The keyboard icon is set only when not paused, unlike the dismiss path, which always
            // resets the icon.
            fragment.binding.sendButton.setImageResource(R.drawable.ic_keyboard)
        }
    }

    override fun onKeyboardClose() {
        val fragment = fragment
        fragment.keyboardShown = false
        if (!fragment.isPaused) {
            fragment.showInputDelayed()
        }
    }
}
