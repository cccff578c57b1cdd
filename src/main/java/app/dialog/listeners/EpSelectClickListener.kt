/*
 * Dispatches clicks in an EpSelectDialog by mode. Modes 0 and 1 both call toggleCurrentPage, and
 * any other mode scrolls to the current episode. The companion helpers only forward to the dialog.
 */
package app.dialog.listeners

import android.view.View
import com.selrevik.video.view.dialog.EpSelectDialog

class EpSelectClickListener(val dialog: EpSelectDialog, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode) {
            0 -> togglePage(dialog)
            1 -> togglePageSecondary(dialog)
            else -> scrollToCurrent(dialog)
        }
    }

    companion object {
        private fun togglePage(dialog: EpSelectDialog) { dialog.toggleCurrentPage()}

        private fun togglePageSecondary(dialog: EpSelectDialog) { dialog.toggleCurrentPage() }

        private fun scrollToCurrent(dialog: EpSelectDialog) { dialog.scrollToCurrentEpisode() }
    }
}
