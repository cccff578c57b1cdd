/*
 * Keeps EpisodeCommentDetail's emoji and keyboard flags in step with the emoji library's popup and
 * keyboard callbacks. After each change it refreshes the list, but only while the view still
 * exists. Each callback sets its flags before refreshList runs, so the refresh sees the new state.
 */
package app.episode

import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener
import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener
import com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener

class CommentDetailListener(
    private val detail: EpisodeCommentDetail,
    @Suppress("UNUSED_PARAMETER") action: Int
) : OnEmojiPopupDismissListener,
    OnEmojiPopupShownListener,
    OnSoftKeyboardCloseListener,
    OnSoftKeyboardOpenListener {

    override fun onEmojiPopupDismiss() {
        // The icon is set even when the view is gone, whereas onEmojiPopupShown sets it only while
        // the view exists.
        detail.binding.sendBtn.setImageResource(2114453663)
        detail.emojiShown = false
        if (!detail.isDestroyedView) {
            detail.refreshList()
        }
    }

    override fun onEmojiPopupShown() {
        detail.emojiShown = true
        if (!detail.isDestroyedView) {
            detail.refreshList()
            detail.binding.sendBtn.setImageResource(2114453798)
        }
    }

    /**
     * Closing the keyboard clears the mark that opening it sets; both refresh only while the view
     * exists.
     */
    override fun onKeyboardClose() {
        detail.isKeyboardShown = false
        if (!detail.isDestroyedView) {
            detail.refreshList()
        }
    }

    override fun onKeyboardOpen(type: Int) {
        // The callback's integer is stored as the extra bottom padding before the refresh reads
        // it.
        detail.extraBottomPadding = type
        detail.isKeyboardShown = true
        if (!detail.isDestroyedView) {
            detail.refreshList()
        }
    }
}
