/*
 * Handles the cast panel's playback buttons by integer type: rewind and forward move the remote
 * position by 15 either way, and the remaining types request play, each with a vibration. The
 * secondary constructor only swaps the argument order.
 */
package app.upnp

import android.content.Context
import android.view.View
import com.bzdoo.candy.upnp.UpnpService.Status.PlayState
import com.selrevik.video.activity.detail.UpnpPanelDialog
import g.PlayerUtil

class UpnpPlaybackClickListener(
    private val panel: UpnpPanelDialog,
    private val context: Context,
    private val type: Int,
) : View.OnClickListener {

    constructor(context: Context, panel: UpnpPanelDialog, type: Int) : this(panel, context, type)

    override fun onClick(v: View) {
        when (type) {
            TYPE_REWIND -> {
                // Unless the state is PLAYING or PAUSED the click does nothing, not even vibrate.
                if (panel.viewModel.playState().value == PlayState.PLAYING || panel.viewModel.playState().value == PlayState.PAUSED) {
                    PlayerUtil.vibrate(context)
                    panel.viewModel.seekBy(-15)
                }
            }

            TYPE_FORWARD -> {
                if (panel.viewModel.playState().value == PlayState.PLAYING || panel.viewModel.playState().value == PlayState.PAUSED) {
                    PlayerUtil.vibrate(context)
                    panel.viewModel.seekBy(15)
                }
            }

            TYPE_PLAY_REQ -> {
                PlayerUtil.vibrate(context)
                panel.viewModel.requestPlay(true, 0f)
            }

            else -> {
                PlayerUtil.vibrate(context)
                panel.viewModel.requestPlay(false, 0f)
            }
        }
    }

    companion object {
        private const val TYPE_REWIND = 1
        private const val TYPE_FORWARD = 0
        private const val TYPE_PLAY_REQ = 2
    }
}
