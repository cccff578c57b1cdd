package app.upnp

import androidx.fragment.app.FragmentActivity
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.view.dialog.ConfirmDialog
import download.SeriesDownloader
import utils.NetworkUtils

/**
 * Starts, pauses and resumes downloads for a screen, asking first when the device is on mobile
 * data. Refresh callbacks get (local, refreshAll): refreshAll asks for the list to be reloaded.
 */
class DownloadSettings(val activity: FragmentActivity) {

    companion object {
        /** Whether to ask before downloading on mobile data; a confirmed download stops the asking for this run. */
        @JvmStatic
        var shouldConfirmOnMobileData = true
    }

    /** The confirm button of the mobile-data dialog: no more asking, then [action]. */
    class ConfirmListener(private val action: () -> Unit) : () -> Unit {
        override fun invoke() {
            shouldConfirmOnMobileData = false
            action()
        }
    }

    /** True when a download may start without asking: on Wi-Fi or when no confirmation is wanted. */
    fun runOnWifi(task: () -> Unit): Boolean {
        if (NetworkUtils.isWifi(activity) || !shouldConfirmOnMobileData) {
            task()
            return true
        }
        return false
    }

    /** Runs [task] at once, or after the mobile-data confirmation. */
    private fun confirmThen(task: () -> Unit) {
        if (!runOnWifi(task)) {
            ConfirmDialog(
                R.string.download_confirm_title,
                R.string.download_confirm_tip,
                R.string.download_confirm_enabled,
                ConfirmListener(task),
            ).show(activity.supportFragmentManager, "wifi_confirm")
        }
    }

    /**
     * Returns true when the batch must wait for the mobile-data confirmation, which then runs
     * [callback]; false when the caller may download at once.
     */
    fun checkBeforeDownload(episodes: List<Episode>, series: Series, callback: () -> Unit): Boolean {
        if (NetworkUtils.isWifi(activity) || !shouldConfirmOnMobileData) return false
        ConfirmDialog(
            R.string.download_confirm_title,
            R.string.download_confirm_tip,
            R.string.download_confirm_enabled,
            ConfirmListener(callback),
        ).show(activity.supportFragmentManager, "wifi_confirm")
        return true
    }

    /** Queues one episode (asking first on mobile data), then refreshes. */
    fun download(episode: Episode, series: Series, callback: (Boolean, Boolean) -> Unit) {
        confirmThen {
            SeriesDownloader.instance.download(episode, series, false, null)
            callback(false, true)
        }
    }

    /**
     * A tap on an episode's download: a running one is paused, a paused, failed or new one is
     * (re)started, a completed one is left alone.
     */
    fun toggleDownload(episode: Episode, series: Series, callback: (Boolean, Boolean) -> Unit) {
        val downloader = SeriesDownloader.instance
        val state = downloader.getEpisodeState(episode)
        when {
            state.isInProgress() -> {
                downloader.pauseEpisode(episode, series)
                downloader.refreshProgress(true)
                callback(false, false)
            }
            state.isCompleted() -> callback(false, false)
            downloader.isSaved(episode) -> confirmThen {
                downloader.resumeEpisode(episode, series)
                downloader.refreshProgress(true)
                callback(false, false)
            }
            else -> download(episode, series, callback)
        }
    }
}
