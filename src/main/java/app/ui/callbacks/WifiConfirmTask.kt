/*
 * Runs a download callback. When the device is off Wi-Fi and the settings require confirmation on
 * mobile data, a confirm dialog is shown first. Otherwise the callback receives true at once.
 */
package app.ui.callbacks

import app.upnp.DownloadSettings
import utils.NetworkUtils
import com.selrevik.video.fragment.SeriesDownloadFragment
import com.selrevik.video.view.dialog.ConfirmDialog

class WifiConfirmTask(
    private val fragment: SeriesDownloadFragment
) : ((Boolean) -> Unit) -> Unit {
    override fun invoke(callback: (Boolean) -> Unit) {
        val activity = fragment.requireActivity()
        var shownConfirm = false
        if (!NetworkUtils.isWifi(activity) && DownloadSettings.shouldConfirmOnMobileData) {
            shownConfirm = true
            // The callback reaches the dialog's listener wrapped in ConfirmedCallback, which calls
            // it with true.
            val confirmDialog = ConfirmDialog(
                com.selrevik.video.R.string.download_confirm_title,
                com.selrevik.video.R.string.download_confirm_tip,
                com.selrevik.video.R.string.download_confirm_enabled,
                DownloadSettings.ConfirmListener(ConfirmedCallback(callback))
            )
            confirmDialog.show(activity.supportFragmentManager, "wifi_confirm")
        }
        // When the dialog is shown, the callback is not called here.
        if (!shownConfirm) {
            callback(true)
        }
    }
}
