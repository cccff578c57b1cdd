/*
 * Forwards a compound button's checked change to one of two targets, chosen by the public
 * constructor used: a ConfirmDialog passes the event to its own checkedChangeListener if one is
 * set, and a VideoPlayer gets it through onNeverRemindChanged.
 */
package app.dialog.listeners

import android.widget.CompoundButton
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.wigets.gsyvideo.VideoPlayer

class CheckedChangeListener private constructor(
    val mode: Int, val target: Any
) : CompoundButton.OnCheckedChangeListener {
    constructor(dialog: ConfirmDialog) : this(0, dialog)
    constructor(player: VideoPlayer) : this(1, player)

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Only the dialog constructor sets mode 0, so each cast matches the target stored beside
        // it.
        when(mode) {
            0 -> notifyDialog(target as ConfirmDialog, buttonView, isChecked)
            else -> notifyPlayer(target as VideoPlayer, buttonView, isChecked)
        }
    }

    companion object {
        private fun notifyDialog(dialog: ConfirmDialog, button: CompoundButton?, isChecked: Boolean) { dialog.checkedChangeListener?.onCheckedChanged(button, isChecked) }
        private fun notifyPlayer(player: VideoPlayer, button: CompoundButton?, isChecked: Boolean) = player.onNeverRemindChanged(button, isChecked)
    }
}
