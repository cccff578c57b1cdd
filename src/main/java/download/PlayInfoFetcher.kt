/*
 * Fetches an episode's play info, copies its play type and URL onto the episode, then starts the
 * download with them.
 */
package download

import com.selrevik.video.bean.netapi.response.PlayInfoResponse
import com.tencent.mars.xlog.Log
import api.ApiClient

class PlayInfoFetcher(
    private val task: SeriesDownloader.Task,
    private val downloader: SeriesDownloader,
) {
    suspend fun fetch() {

        val res: PlayInfoResponse = try {
            ApiClient.getPlayInfo(task.series.showIdCode, task.episode.playIdCode)
        } catch (e: Exception) {
            Log.printErrStackTrace(
                "SeriesDownloader",
                e,
                "download get ep info failed.",
            )
            // A failed request is only logged, so no download starts and nothing is retried here.
            return
        }

        // A response without an entity also ends the fetch silently.
        val info = res.entity ?: return

        task.episode.playType = info.playType
        task.episode.playUrl = info.playUrl

        downloader.startDownload(task.episode, task.series)
    }
}
