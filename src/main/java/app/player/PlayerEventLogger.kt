/*
 * Extends the player event logger so that codec, audio sink, DRM and playback errors are also
 * logged with stack traces and sent as statistics, and the first rendered frame is reported as a
 * success. Each report runs in a new coroutine on the IO dispatcher and is dropped unless
 * ExoMediaSourceSupplier currently supplies a URI, series info and episode info. A playback error
 * caused by an invalid HTTP response code also clears the play cache for the failed request's URI.
 * All overrides call super first except onPlayerError, which writes its own log instead.
 */
package app.player

import analytics.Analytics
import android.os.SystemClock
import app.AppContextHolder
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.selrevik.video.util.video.AnalyticsEventLogger
import com.selrevik.video.util.video.ExoComponentProvider
import com.selrevik.video.util.video.ExoEventLogger
import com.selrevik.video.util.video.ExoMediaSourceSupplier
import com.tencent.mars.xlog.Log
import dispatch.AppDispatchers
import json.gson.GsonHelper
import kotlinx.coroutines.launch
import scope.CoroutineScopeFactory
import serialization.GsonHolder
import statistics.StatisticsApi

internal class PlayerEventLogger(mappingTrackSelector: MappingTrackSelector) :
    ExoEventLogger(mappingTrackSelector) {

    /**
     * The params, JSON-serialized and each followed by " \n ", only enter the local log message
     * and are not uploaded. The upload map goes both to Analytics.report as "video_error" and to
     * StatisticsApi.send, whose result is only logged.
     */
    fun sendErrorStatistic(type: String, ex: Throwable, vararg params: Any?) {
        val paramsStr = params.joinToString(separator = "") {
            GsonHelper.toJson(it, GsonHolder.gson) + " \n "
        }
        Log.printErrStackTrace("PlayerEventLogger", ex, "sendErrorStatistic : $type, $paramsStr")

        // A fresh scope per call, and the launched job is not kept, so nothing here cancels or
        // awaits it.
        CoroutineScopeFactory.create(AppDispatchers.io).launch {
            val innerUri = ExoMediaSourceSupplier.getStatisticsUri()
            val seriesInfo = ExoMediaSourceSupplier.getStatisticsSeriesInfo()
            val epInfo = ExoMediaSourceSupplier.getStatisticsEpInfo()
            // seriesInfo is required here even though the error map does not include it.
            if (innerUri == null || seriesInfo == null || epInfo == null) return@launch

            val parameters = linkedMapOf<String, String>().apply {
                put("method", "player_error")
                put("play_id_code", epInfo)
                put("error", ex.message ?: "")
                put("error_clz", ex::class.java.simpleName)
                // A missing uk query parameter or host is sent as an empty string rather than
                // omitted.
                put("uk", innerUri.getQueryParameter("uk") ?: "")
                put("host", innerUri.host ?: "")
                put("type", type)
            }
            Analytics.report("video_error", parameters)
            val result = StatisticsApi.send(parameters)
            // Only the log call is guarded; an exception from StatisticsApi.send above is not
            // caught here.
            runCatching {
                Log.i(
                    "PlayerEventLogger",
                    "player error statistics result : $type," + result
                )
            }
        }
    }

    override fun onAudioCodecError(audioCodecError: Exception) {
        super.onAudioCodecError(audioCodecError)
        sendErrorStatistic("ac-err", audioCodecError)
    }

    /**
     * The EventTime overloads pass eventTime as an extra param, so it is serialized into the log
     * message.
     */
    override fun onAudioCodecError(eventTime: AnalyticsListener.EventTime, audioCodecError: Exception) {
        super.onAudioCodecError(eventTime, audioCodecError)
        sendErrorStatistic("ac-err", audioCodecError, eventTime)
    }

    override fun onAudioSinkError(audioSinkError: Exception) {
        super.onAudioSinkError(audioSinkError)
        sendErrorStatistic("as-err", audioSinkError)
    }

    override fun onAudioSinkError(eventTime: AnalyticsListener.EventTime, audioSinkError: Exception) {
        super.onAudioSinkError(eventTime, audioSinkError)
        sendErrorStatistic("as-err", audioSinkError, eventTime)
    }

    override fun onDrmSessionManagerError(eventTime: AnalyticsListener.EventTime, error: Exception) {
        super.onDrmSessionManagerError(eventTime, error)
        sendErrorStatistic("drm-err", error, eventTime)
    }

    override fun onPlayerError(error: PlaybackException) {
        // override base class onPlayerError() to print more detailed log.
        val operationReportTimeMs = SystemClock.elapsedRealtime() - startTimeMs
        val time = if (operationReportTimeMs == C.TIME_UNSET) "?"
        else AnalyticsEventLogger.TIME_FORMAT.format((operationReportTimeMs.toFloat().div(1000F)).toDouble())
        Log.printErrStackTrace("PlayerEventLogger", error, "playerFailed [$time]")

        sendErrorStatistic("play-err", error)
        // check if we should clear cache
        val cause = error.cause
        // Only this cause type clears the cache, and the key is the failed request's URI string.
        if (cause is HttpDataSource.InvalidResponseCodeException) {
            val dataSpec = cause.dataSpec
            android.util.Log.w(
                "PlayerEventLogger",
                "invalid code : ${cause.responseCode} , data : ${dataSpec.uri}"
            )
            // 服务端返回错误码，清除播放链接的缓存
            ExoComponentProvider.clearPlayCache(AppContextHolder.context, dataSpec.uri.toString())
        }
    }

    override fun onVideoCodecError(videoCodecError: Exception) {
        super.onVideoCodecError(videoCodecError)
        sendErrorStatistic("vc-err", videoCodecError)
    }

    override fun onVideoCodecError(eventTime: AnalyticsListener.EventTime, videoCodecError: Exception) {
        super.onVideoCodecError(eventTime, videoCodecError)
        sendErrorStatistic("vc-err", videoCodecError, eventTime)
    }

    /**
     * The success report sends the episode and series ids with no error fields, and skips
     * Analytics.report.
     */
    override fun onRenderedFirstFrame() {
        super.onRenderedFirstFrame()
        CoroutineScopeFactory.create(AppDispatchers.io).launch {
            val innerUri = ExoMediaSourceSupplier.getStatisticsUri()
            val seriesInfo = ExoMediaSourceSupplier.getStatisticsSeriesInfo()
            val epInfo = ExoMediaSourceSupplier.getStatisticsEpInfo()
            if (innerUri == null || seriesInfo == null || epInfo == null) return@launch

            val parameters = linkedMapOf<String, String>().apply {
                put("method", "player_success")
                put("play_id_code", epInfo)
                put("show_id_code", seriesInfo)
            }
            val result = StatisticsApi.send(parameters)
            runCatching {
                Log.i(
                    "PlayerEventLogger",
                    "player success statistics result : " + result
                )
            }
        }
    }
}
