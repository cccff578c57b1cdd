/*
 * Shows a reminder dialog when the picker reports denied permissions. onDenied picks a message
 * from the first denied permission and styles a RemindDialog. Clicks go to a
 * RemindDialogClickListener built from the fragment, the request code and the dialog.
 */
package app.picker

import android.Manifest
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.luck.picture.lib.dialog.RemindDialog
import com.luck.picture.lib.interfaces.OnCallbackListener
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener
import com.luck.picture.lib.permissions.PermissionConfig
import app.AppContextHolder
import t3.RemindDialogClickListener

class PermissionDeniedDialogListener : OnPermissionDeniedListener {
    override fun onDenied(
        fragment: Fragment, permissionArray: Array<String>, requestCode: Int,
        call: OnCallbackListener<Boolean?>
    ) {
        var content = "缺少存储权限\n访问您设备上的照片、媒体内容和文件"
        // Only permissionArray[0] is checked. It gets the camera text when it equals
        // PermissionConfig.CAMERA[0] and the audio text for RECORD_AUDIO; otherwise the initial
        // text stays.
        if (TextUtils.equals(permissionArray[0], PermissionConfig.CAMERA[0])) {
            content = "缺少相机权限\n可能会导致不能使用摄像头功能"
        } else if (TextUtils.equals(permissionArray[0], Manifest.permission.RECORD_AUDIO)) {
            content = "缺少录音权限\n访问您设备上的音频、媒体内容和文件"
        }
        val dialog = RemindDialog.buildDialog(fragment.context, content)
        dialog.setButtonText("去设置")
        // ContextCompat.getColor resolves this resource against the application context, not the
        // fragment's context.
        dialog.setButtonTextColor(ContextCompat.getColor(AppContextHolder.appContext(), 2114322483))
        dialog.setContentTextColor(0xFF333333.toInt())
        dialog.setOnDialogClickListener(RemindDialogClickListener(fragment, requestCode, dialog))
        dialog.show()
    }
}
