/*
 * Installs the given APK through PackageManager using its absolute path; a null file does nothing.
 */
package app.listeners

import com.selrevik.video.activity.SettingActivity
import com.selrevik.video.util.PackageManager
import java.io.File

internal fun SettingActivity.installApk(file: File?) {
    file?.let {
        PackageManager.installApk(this, it.absolutePath, true)
    }
}
