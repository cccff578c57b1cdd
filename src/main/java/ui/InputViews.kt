package ui

import android.view.View
import com.vanniktech.emoji.EmojiPopup

/** Shows the view with a short fade-in, or hides it (GONE). */
fun View.animateVisibility(visible: Boolean) {
    if (visible == (visibility == View.VISIBLE)) return
    animate().cancel()
    if (visible) {
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f).setDuration(150L).start()
    } else {
        visibility = View.GONE
    }
}

/** Readies the popup for a new input: built, and closed if it was left open. */
fun EmojiPopup.prepare() {
    if (isShowing) dismiss()
}
