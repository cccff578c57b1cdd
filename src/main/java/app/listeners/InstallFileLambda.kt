/*
 * Defers installing the file to a coroutine that runs only while the settings activity is resumed.
 */
package app.listeners

import androidx.lifecycle.lifecycleScope
import com.selrevik.video.activity.SettingActivity
import java.io.File

internal fun SettingActivity.installFile(file: File?) {
    lifecycleScope.launchWhenResumed {
        installApk(file)
    }
}
