/*
 * Runs deferred work on a BottomSelectDialog. Mode 0 dismisses the dialog if it is showing. Mode 1
 * and any other mode post a ScrollToTopRunnable to the dialog's recycler view 200 ms later, with
 * mode 1 or 0 respectively.
 */
package app.dialog.listeners

import com.selrevik.video.view.dialog.BottomSelectDialog

class DialogTaskRunnable(val dialog: BottomSelectDialog<*>, val mode: Int) : Runnable {
    override fun run() {
        when(mode) {
            0 -> dismissIfShowing(dialog)
            1 -> postScrollToTopSecondary(dialog)
            else -> postScrollToTop(dialog)
        }
    }

    companion object {
        private fun dismissIfShowing(dialog: BottomSelectDialog<*>) { if (dialog.isShowing) dialog.dismissDialog() }
        private fun postScrollToTopSecondary(dialog: BottomSelectDialog<*>) { val rv = dialog.binding.recyclerView; rv.postDelayed(ScrollToTopRunnable(rv, mode=1), 200) }
        private fun postScrollToTop(dialog: BottomSelectDialog<*>) { val rv = dialog.binding.recyclerView; rv.postDelayed(ScrollToTopRunnable(rv, mode=0), 200) }
    }
}
