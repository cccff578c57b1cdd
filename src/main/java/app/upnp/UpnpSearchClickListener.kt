/*
 * Handles clicks in the cast device search dialog: type 0 closes it, and any other type reports a
 * help click event and opens the help page in a browser.
 */
package app.upnp

import analytics.Analytics
import android.view.View
import com.selrevik.video.activity.detail.UpnpSearchDialog
import app.search.nav.BrowserLauncher

class UpnpSearchClickListener(private val dialog: UpnpSearchDialog, private val type: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            TYPE_CLOSE -> {
                dialog.dismiss()
            }

            else -> {
                Analytics.reportEvent("click_tv_cast_help", null)
                BrowserLauncher.open(dialog.context, "https://www.app.example/help/tv/index.html")
            }
        }
    }

    companion object {
        private const val TYPE_CLOSE = 0
    }
}
