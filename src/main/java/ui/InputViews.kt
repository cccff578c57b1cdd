package ui

import android.view.View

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
