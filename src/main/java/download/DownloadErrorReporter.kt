/*
 * Reports one failed episode download. It gathers the error, the episode ids, the type and details
 * from the request URI into one map. It sends that map to analytics, logs it with the stack trace,
 * then posts it to the statistics API and logs the reply.
 */
package download

import com.google.android.exoplayer2.offline.DownloadRequest
import com.selrevik.video.bean.parcel.Episode
import com.tencent.mars.xlog.Log
import analytics.Analytics
import statistics.StatisticsApi

class DownloadErrorReporter(
    private val throwable: Throwable?,
    private val episode: Episode,
    private val type: Int,
    private val request: DownloadRequest,
) {

    suspend fun report() {

        val reportParams = mutableMapOf<String, String?>()
        reportParams["method"] = "download_error"
        reportParams["error"] = throwable?.message ?: ""
        // With a null throwable this is the string "null", while the error entry above falls back
        // to an empty string.
        reportParams["error_clz"] = throwable?.javaClass.toString()
        reportParams["play_id_code"] = episode.playIdCode
        reportParams["show_id_code"] = episode.showIdCode
        reportParams["type"] = type.toString()
        // A missing uk query parameter or a missing host is stored as an empty string, not null.
        reportParams["uk"] = request.uri.getQueryParameter("uk") ?: ""
        reportParams["host"] = request.uri.host ?: ""

        Analytics.report("download_error_2", reportParams)

        Log.printErrStackTrace(
            "SeriesDownloader",
            throwable,
            "download error statistics param : $type,$reportParams"
        )

        val res = StatisticsApi.post(reportParams)

        Log.i(
            "SeriesDownloader",
            "download error statistics result : $type,$res"
        )
    }
}
