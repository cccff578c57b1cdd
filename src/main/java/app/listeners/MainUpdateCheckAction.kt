/*
 * When invoked, shows a forced-update toast, or a different toast if no update APK is held yet. It
 * then starts downloading the version's URL and name unless a download is already running.
 */
package app.listeners

import toast.ToastUtils
import app.update.UpdateChecker
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.VersionInfo

class MainUpdateCheckAction(
    private val activity: MainActivity,
    private val info: VersionInfo,
) : Function0<Unit> {
    override fun invoke() {
        val downloadUrl = info.url
        val versionName = info.versionName
        if (info.isForceUpdate) {
            ToastUtils.show(2115175057, false, 2)
        } else if (UpdateChecker.updateApk == null) {
            ToastUtils.show(2115175056, false, 2)
        }
        if (!UpdateChecker.downloading) {
            UpdateChecker.startDownload(downloadUrl, versionName)
        }
    }
}
