/*
 * Handles clicks on a ConfirmDialog's buttons. Mode 0 runs onConfirm, mode 1 runs onCancel and any
 * other mode runs onDismiss, each only if set. The AlertDialog is then dismissed, but only when
 * the dialog's autoDismiss is true.
 */
package app.dialog.listeners

import android.app.AlertDialog
import android.view.View
import com.selrevik.video.view.dialog.ConfirmDialog

class ConfirmClickListener(
    val dialog: ConfirmDialog,
    val alertDialog: AlertDialog,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode) {
            0 -> {
                dialog.onConfirm?.invoke()
                if (dialog.autoDismiss) alertDialog.dismiss()
            }
            1 -> {
                dialog.onCancel?.invoke()
                if (dialog.autoDismiss) alertDialog.dismiss()
            }
            else -> {
                dialog.onDismiss?.invoke()
                if (dialog.autoDismiss) alertDialog.dismiss()
            }
        }
    }
}
