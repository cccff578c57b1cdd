/*
 * Runs two collectors on UpdateChecker flows in the caller's scope. One turns a successful version
 * result into an update dialog, and the other installs a downloaded package once the activity is
 * resumed. Since start is a CoroutineScope extension, it must be called with a scope as receiver.
 */
package app.listeners

import app.context.Framework
import app.listeners.MainUpdateCheckAction as UpdateConfirmListener2
import app.listeners.ForceQuitOnDismissAction as UpdateCancelListener2
import app.update.UpdateChecker
import util.StringUtils
import app.AppContextHolder
import result.SuccessState
import androidx.lifecycle.lifecycleScope
import com.selrevik.video.R
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.netapi.response.VersionResponse
import com.selrevik.video.util.PackageManager
import com.selrevik.video.view.dialog.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MainStartupTasks(private val activity: MainActivity) {

    fun CoroutineScope.start() {
        // Offer an update dialog when a newer version is reported
        launch {
            UpdateChecker.versionState.collectLatest { state ->
                if (activity.isActive.not()) {
                    return@collectLatest
                }
                if (state !is SuccessState<*>) {
                    return@collectLatest
                }
                // The cast assumes every success state here holds a VersionResponse, and a null
                // entity ends handling.
                val versionInfo = (state.response as VersionResponse).entity ?: return@collectLatest
                // An update needs a non-empty url and a higher versionCode; for example, 12 over a
                // running 11 qualifies.
                val hasUpgrade = StringUtils.isNotEmpty(versionInfo.url) &&
                    versionInfo.versionCode > AppContextHolder.currentVersionCode
                if (!hasUpgrade) {
                    return@collectLatest
                }
                // With updateType 2 the dialog gets the other title, no skip button and no
                // auto-dismiss, so it stays after confirming.
                val forceUpgrade = versionInfo.updateType == 2
                val content = versionInfo.content
                val title = Framework.contextGetter.invoke().getString(
                    if (forceUpgrade) R.string.new_version_found else R.string.version_update
                )
                val negativeButtonText = if (!forceUpgrade) {
                    Framework.contextGetter.invoke().getString(R.string.skip_version)
                } else null
                val confirmListener = UpdateConfirmListener2(activity, versionInfo)
                val cancelListener = UpdateCancelListener2(forceUpgrade)
                ConfirmDialog(
                    content, title, negativeButtonText,
                    confirmListener, cancelListener
                ).apply {
                    autoDismiss = !forceUpgrade
                }.apply {
                    // In both modes, back presses and outside taps cannot close the dialog.
                    setCancelable(false)
                }.show(activity.supportFragmentManager, null)
            }
        }

        // Install a downloaded package once the activity is resumed
        launch {
            UpdateChecker.apkState.collectLatest { file ->
                activity.lifecycleScope.launchWhenResumed {
                    if (file != null) {
                        PackageManager.installApk(activity, file.absolutePath, true)
                    }
                }
            }
        }
    }
}
