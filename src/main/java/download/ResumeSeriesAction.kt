/*
 * When invoked with true, resumes every episode of each saved series that is stopped, idle or
 * failed, then refreshes progress once.
 */
package download

class ResumeSeriesAction(private val downloader: SeriesDownloader) : (Boolean) -> Unit {
    override fun invoke(shouldResume: Boolean) {
        if (!shouldResume) return
        val seriesList = DownloadRepository.instance.getSeriesList()
        for (series in seriesList) {
            val p = downloader.getSeriesProgress(series)
            // The status is taken per series, so the episodes of a downloading or completed series
            // are left untouched.
            if (p.status.isStopped() || p.status.isIdle() || p.status.isFailed()) {
                val episodes = DownloadRepository.instance.getEpisodes(series)
                for (episode in episodes) {
                    downloader.resumeEpisode(episode, series)
                }
            }
        }
        downloader.refreshProgress(true)
    }
}
