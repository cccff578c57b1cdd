/*
 * Routes a click on a cast panel view to a panel action chosen by the integer type given at
 * construction; unknown types fall back to the same open check as TYPE_PANEL.
 */
package app.upnp

import android.view.View
import com.selrevik.video.activity.detail.UpnpPanelDialog
import da.CastCallback

class UpnpPanelClickListener(private val panel: UpnpPanelDialog, private val type: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            TYPE_PANEL -> {
                panel.checkPanelOpen(null)
            }

            TYPE_TITLE -> {
                panel.dismiss()
            }

            TYPE_STOP -> {
                // Dismisses before stopping, then notifies the hosting activity, which must
                // implement CastCallback or the cast throws.
                panel.apply {
                    dismiss()
                    viewModel.stop()
                    (activity as CastCallback).onCastEnded()
                }
            }

            TYPE_CONTROL -> {
                panel.togglePlayPause()
            }

            else -> {
                panel.checkPanelOpen(null)
            }
        }
    }

    companion object {
        private const val TYPE_PANEL = 2
        private const val TYPE_TITLE = 1
        private const val TYPE_STOP = 0
        private const val TYPE_CONTROL = 3
    }
}
