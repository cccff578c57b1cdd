package download

import kotlinx.coroutines.runBlocking
import kotlin.concurrent.withLock

/**
 * The downloader's loop thread: takes the queued tasks in order and starts them, at most
 * [MAX_STARTED] at a time; it waits for a new task or for a started download to stop or end.
 * A task that asks for fresh play info fetches it first.
 */
class DownloadLoop(private val downloader: SeriesDownloader) : Runnable {

    override fun run() {
        while (!Thread.currentThread().isInterrupted) {
            val task = downloader.queueLock.withLock {
                while (downloader.taskQueue.isEmpty() || downloader.getStartingEpisodeCount() >= MAX_STARTED) {
                    downloader.queueChanged.await()
                }
                downloader.taskQueue.pollFirst()
            } ?: continue
            try {
                if (task.requestEpInfo) {
                    runBlocking { PlayInfoFetcher(task, downloader).fetch() }
                } else {
                    downloader.startDownload(task.episode, task.series)
                }
            } catch (e: Exception) {
                com.tencent.mars.xlog.Log.printErrStackTrace("SeriesDownloader", e, "start download failed: ${task.episode}")
            }
        }
    }

    companion object {
        /** As many as the download manager runs at once. */
        const val MAX_STARTED = com.google.android.exoplayer2.offline.DownloadManager.DEFAULT_MAX_PARALLEL_DOWNLOADS
    }
}
