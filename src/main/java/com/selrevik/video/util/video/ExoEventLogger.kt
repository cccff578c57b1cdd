/*
 * Logs player failures, codec, audio sink and DRM errors, and the first rendered frame, each
 * stamped with the seconds since this logger was built. One instance serves as player listener,
 * analytics listener and both renderer event listeners. A codec or sink error that reaches it
 * through more than one of these interfaces is logged once for each route, with the same text
 * under the same tag. The trackSelector is not read here; it is held for subclasses.
 */
package com.selrevik.video.util.video

import android.os.SystemClock
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.tencent.mars.xlog.Log

/**
 * Logs the player's errors and first frame with the time since it was created. Open so that the
 * app's statistics logger can add its reports.
 */
open class ExoEventLogger(protected val trackSelector: MappingTrackSelector?) :
    Player.Listener, AnalyticsListener, AudioRendererEventListener, VideoRendererEventListener {

    /**
     * The stamp counts from construction, not from the start of playback. elapsedRealtime is
     * monotonic, so changes to the wall clock do not shift it.
     */
    protected val startTimeMs: Long = SystemClock.elapsedRealtime()

    /**
     * Milliseconds become fractional seconds before formatting: 2,500 ms after construction gives
     * 2.5, which AnalyticsEventLogger.TIME_FORMAT then renders.
     */
    protected fun sessionTime(): String =
        AnalyticsEventLogger.TIME_FORMAT.format((SystemClock.elapsedRealtime() - startTimeMs) / 1000.0)

    /**
     * errorCodeName gives the readable name of the error code, so the log line does not need the
     * numeric code decoded.
     */
    override fun onPlayerError(error: PlaybackException) {
        Log.e(TAG, "playerFailed [${sessionTime()}] ${error.errorCodeName}: ${error.message}")
    }

    override fun onRenderedFirstFrame() {
        Log.i(TAG, "renderedFirstFrame [${sessionTime()}]")
    }

    override fun onAudioCodecError(audioCodecError: Exception) {
        Log.e(TAG, "audioCodecError [${sessionTime()}] $audioCodecError")
    }

    /**
     * The analytics overload ignores eventTime and writes the same line as the renderer overload,
     * so the log does not show which route delivered the error.
     */
    override fun onAudioCodecError(eventTime: AnalyticsListener.EventTime, audioCodecError: Exception) {
        Log.e(TAG, "audioCodecError [${sessionTime()}] $audioCodecError")
    }

    override fun onAudioSinkError(audioSinkError: Exception) {
        Log.e(TAG, "audioSinkError [${sessionTime()}] $audioSinkError")
    }

    override fun onAudioSinkError(eventTime: AnalyticsListener.EventTime, audioSinkError: Exception) {
        Log.e(TAG, "audioSinkError [${sessionTime()}] $audioSinkError")
    }

    override fun onDrmSessionManagerError(eventTime: AnalyticsListener.EventTime, error: Exception) {
        Log.e(TAG, "drmSessionManagerError [${sessionTime()}] $error")
    }

    override fun onVideoCodecError(videoCodecError: Exception) {
        Log.e(TAG, "videoCodecError [${sessionTime()}] $videoCodecError")
    }

    override fun onVideoCodecError(eventTime: AnalyticsListener.EventTime, videoCodecError: Exception) {
        Log.e(TAG, "videoCodecError [${sessionTime()}] $videoCodecError")
    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}

    override fun onVideoSizeChanged(videoSize: com.google.android.exoplayer2.video.VideoSize) {}

    companion object {
        /**
         * All lines from this class, subclasses included, share this tag.
         */
        private const val TAG = "ExoEventLogger"
    }
}
