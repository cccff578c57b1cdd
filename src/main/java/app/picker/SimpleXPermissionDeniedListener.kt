/*
 * Shows a reminder dialog when the CameraX screen reports a denied permission. The text is chosen
 * from the single permission, and clicks go to a RemindDialogClickListener built from the context,
 * the request code and the dialog.
 */
package app.picker

import android.Manifest
import android.content.Context
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.luck.lib.camerax.listener.OnSimpleXPermissionDeniedListener
import com.luck.picture.lib.dialog.RemindDialog
import app.AppContextHolder
import t3.RemindDialogClickListener

class SimpleXPermissionDeniedListener : OnSimpleXPermissionDeniedListener {
    override fun onDenied(context: Context, permission: String, requestCode: Int) {
        var content = "缺少相机权限\n可能会导致不能使用摄像头功能"
        // RECORD_AUDIO gets the microphone text; every other permission keeps the camera text set
        // above.
        if (TextUtils.equals(permission, Manifest.permission.RECORD_AUDIO)) {
            content = "缺少麦克风权限\n可能会导致录视频无法采集声音"
        }
        val dialog = RemindDialog.buildDialog(context, content)
        dialog.setButtonText("去设置")
        dialog.setButtonTextColor(ContextCompat.getColor(AppContextHolder.appContext(), 2114322483))
        dialog.setContentTextColor(0xFF333333.toInt())
        dialog.setOnDialogClickListener(RemindDialogClickListener(context, requestCode, dialog))
        dialog.show()
    }
}
