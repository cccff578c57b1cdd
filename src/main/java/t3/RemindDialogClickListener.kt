package t3

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.luck.lib.camerax.permissions.SimpleXPermissionUtil
import com.luck.picture.lib.dialog.RemindDialog
import com.luck.picture.lib.permissions.PermissionUtil

/**
 * The "go to settings" button of a missing-permission dialog: opens the app's settings page for
 * the result under requestCode (the picker's for a fragment, the camera's for a context) and closes
 * the dialog.
 */
class RemindDialogClickListener private constructor(
    private val fragment: Fragment?,
    private val context: Context?,
    private val requestCode: Int,
    private val dialog: RemindDialog,
) : RemindDialog.OnDialogClickListener {

    constructor(fragment: Fragment, requestCode: Int, dialog: RemindDialog) : this(fragment, null, requestCode, dialog)

    constructor(context: Context, requestCode: Int, dialog: RemindDialog) : this(null, context, requestCode, dialog)

    override fun onClick(view: View) {
        if (fragment != null) {
            PermissionUtil.goIntentSetting(fragment, requestCode)
        } else if (context is Activity) {
            SimpleXPermissionUtil.goIntentSetting(context, requestCode)
        }
        dialog.dismiss()
    }
}
