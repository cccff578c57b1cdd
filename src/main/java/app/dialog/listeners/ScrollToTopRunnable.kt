/*
 * Scrolls a RecyclerView to position 0, as posted by DialogTaskRunnable. Mode 0 and any other mode
 * end in the same scrollToPosition(0) call.
 */
package app.dialog.listeners

import androidx.recyclerview.widget.RecyclerView

class ScrollToTopRunnable(val recyclerView: RecyclerView, val mode: Int) : Runnable {
    override fun run() {
        when(mode) {
            0 -> scrollToTop(recyclerView)
            else -> scrollToTopSecondary(recyclerView)
        }
    }

    companion object {
        private fun scrollToTopSecondary(recyclerView: RecyclerView) { recyclerView.scrollToPosition(0) }
        private fun scrollToTop(recyclerView: RecyclerView) { recyclerView.scrollToPosition(0) }
    }
}
