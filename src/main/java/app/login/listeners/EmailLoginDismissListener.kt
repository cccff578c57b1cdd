/*
 * When the login sheet closes, detaches its login observer from the current login LiveData, if
 * there is one, and unregisters its bottom-sheet callback.
 */
package app.login.listeners

import android.content.DialogInterface
import com.selrevik.video.fragment.login.EmailLoginSheetDialog

internal class EmailLoginDismissListener(
    private val dialog: EmailLoginSheetDialog,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        this.dialog.loginResult?.removeObserver(this.dialog.loginObserver)
        this.dialog.behavior.removeBottomSheetCallback(this.dialog.sheetCallback)
    }
}
