/*
 * Runs when a download job stops. Once no episode is still starting, it cancels and clears the
 * progress ticker. It refreshes progress in every case.
 */
package download

import common.DownloadJob

class TaskStopHandler(private val downloader: SeriesDownloader) : (DownloadJob) -> Unit {
    override fun invoke(stoppedJob: DownloadJob) {
        val downloader = downloader

        if (downloader.getStartingEpisodeCount() == 0) {
            downloader.refreshProgress(true)
            downloader.refreshTicker!!.cancelled = true
            downloader.refreshTicker!!.job.cancel()
            downloader.refreshTicker = null
        }
        downloader.refreshProgress(true)
    }

}
