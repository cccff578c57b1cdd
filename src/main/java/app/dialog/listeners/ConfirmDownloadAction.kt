/*
 * Wraps EpDownloadDialog.checkAndDownload as a no-argument function for use as a confirm callback.
 */
package app.dialog.listeners

import com.selrevik.video.view.dialog.EpDownloadDialog

class ConfirmDownloadAction(val dialog: EpDownloadDialog) : () -> Unit {
    override fun invoke() {
        dialog.checkAndDownload()
    }
}
