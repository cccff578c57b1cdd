package com.selrevik.video.util.video

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.player.PlayerEventLogger
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSourceInputStream
import com.google.android.exoplayer2.upstream.DataSpec
import com.shuyu.gsyvideoplayer.cache.ICacheManager
import com.shuyu.gsyvideoplayer.player.IPlayerManager
import com.tencent.mars.xlog.Log
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The player views' engine for HLS episodes. ExoPlayer's data sources (with the play and download
 * caches) and playlist parser load the media: the playlist gives the duration and the segments,
 * which are read through the caches as the playhead reaches them. Pictures are not decoded (no
 * renderer here): the position runs on the clock at the set speed, and the end of the playlist
 * completes playback. A plain media file (an external episode) is only checked to be readable;
 * its length is not known, so it plays until stopped.
 */
open class Exo2PlayerManager : IPlayerManager {
    private val main = Handler(Looper.getMainLooper())
    private var loader: ExecutorService? = null
    private var listener: IPlayerManager.Listener? = null
    private var cacheManager: ICacheManager? = null
    private var factory: DataSource.Factory? = null
    private var uri: Uri? = null
    private var logger: PlayerEventLogger? = null
    private var started = false

    private var prepared = false
    private var playing = false
    private var speed = 1f
    private var durationMs = 0L
    private var basePositionMs = 0L
    private var baseTimeMs = 0L

    /** Start time (ms) and URI of each segment, and which have been read. */
    private var segments: List<Pair<Long, Uri>> = emptyList()
    private val loadedSegments = HashSet<Int>()

    private val tick = object : Runnable {
        override fun run() {
            if (!playing) return
            val position = getCurrentPosition()
            loadSegmentAt(position)
            if (durationMs > 0 && position >= durationMs) {
                basePositionMs = durationMs
                playing = false
                listener?.onAutoCompletion()
                return
            }
            main.postDelayed(this, TICK_MS)
        }
    }

    override fun initVideoPlayer(
        context: Context, url: String, headers: MutableMap<String, String>?, cache: Boolean,
        cachePath: File?, cacheManager: ICacheManager?, listener: IPlayerManager.Listener
    ) {
        this.listener = listener
        this.cacheManager = cacheManager
        val playUrl = cacheManager?.doCacheLogic(context, url, headers, cachePath) ?: url
        uri = Uri.parse(playUrl)
        factory = ExoMediaSourceSupplier.getDataSourceFactory(context, playUrl, headers, cache)
        logger = PlayerEventLogger(DefaultTrackSelector(context))
        loader = Executors.newSingleThreadExecutor()
    }

    /** Loads the playlist (a master playlist's first variant) in the background. */
    override fun prepare() {
        val factory = factory ?: return
        val uri = uri ?: return
        loader?.execute {
            try {
                if (!isHls(uri)) {
                    // A plain media file: it must be readable; its length in time is not known.
                    val source = factory.createDataSource()
                    try {
                        source.open(DataSpec(uri))
                    } finally {
                        source.close()
                    }
                    main.post {
                        if (this.factory == null) return@post
                        prepared = true
                        listener?.onPrepared()
                    }
                    return@execute
                }
                var playlist = load(factory, uri)
                if (playlist is HlsMultivariantPlaylist) {
                    val variant = playlist.variants.firstOrNull()?.url ?: throw IllegalStateException("no variant in $uri")
                    playlist = load(factory, variant)
                }
                val media = playlist as? HlsMediaPlaylist ?: throw IllegalStateException("not a media playlist: $uri")
                val parts = media.segments.map { (it.relativeStartTimeUs / 1000) to Uri.parse(resolve(media.baseUri, it.url)) }
                val duration = media.durationUs / 1000
                main.post {
                    if (this.factory == null) return@post
                    segments = parts
                    durationMs = duration
                    prepared = true
                    listener?.onPrepared()
                }
            } catch (e: Exception) {
                Log.e(TAG, "prepare $uri failed: $e")
                main.post {
                    logger?.onPlayerError(PlaybackException("load $uri failed", e, PlaybackException.ERROR_CODE_IO_UNSPECIFIED))
                    listener?.onError(ERROR_LOAD, 0)
                }
            }
        }
    }

    private fun isHls(uri: Uri): Boolean = uri.getQueryParameter("m3u8_type") == "1" ||
        uri.path?.endsWith(".m3u8") == true || Util.inferContentType(uri) == C.CONTENT_TYPE_HLS

    private fun load(factory: DataSource.Factory, uri: Uri): Any {
        val stream = DataSourceInputStream(factory.createDataSource(), DataSpec(uri))
        return stream.use { HlsPlaylistParser().parse(uri, it) }
    }

    private fun resolve(base: String, url: String): String = Uri.parse(base).let { b ->
        if (Uri.parse(url).isAbsolute) url else java.net.URI(b.toString()).resolve(url).toString()
    }

    /** Reads the segment under the playhead (and so caches it) once. */
    private fun loadSegmentAt(positionMs: Long) {
        val index = segments.indexOfLast { it.first <= positionMs }
        if (index < 0 || !loadedSegments.add(index)) return
        val factory = factory ?: return
        val segment = segments[index].second
        loader?.execute {
            try {
                DataSourceInputStream(factory.createDataSource(), DataSpec(segment)).use { it.readBytes() }
            } catch (e: Exception) {
                Log.e(TAG, "load segment $segment failed: $e")
                main.post {
                    logger?.onPlayerError(PlaybackException("load $segment failed", e, PlaybackException.ERROR_CODE_IO_UNSPECIFIED))
                    listener?.onError(ERROR_LOAD, index)
                }
            }
        }
    }

    override fun start() {
        if (!prepared || playing) return
        baseTimeMs = SystemClock.elapsedRealtime()
        playing = true
        if (!started) {
            // The first picture of this source (reported as the player's first frame).
            started = true
            logger?.onRenderedFirstFrame()
        }
        main.removeCallbacks(tick)
        main.post(tick)
    }

    override fun pause() {
        if (!playing) return
        basePositionMs = getCurrentPosition()
        playing = false
        main.removeCallbacks(tick)
    }

    override fun stop() {
        pause()
        basePositionMs = 0
    }

    override fun release() {
        main.removeCallbacks(tick)
        playing = false
        prepared = false
        listener = null
        factory = null
        logger = null
        loader?.shutdownNow()
        loader = null
        cacheManager?.release()
        cacheManager = null
    }

    override fun seekTo(positionMs: Long) {
        basePositionMs = positionMs.coerceIn(0, if (durationMs > 0) durationMs else Long.MAX_VALUE)
        baseTimeMs = SystemClock.elapsedRealtime()
        main.post { listener?.onSeekComplete() }
    }

    override fun getCurrentPosition(): Long {
        if (!playing) return basePositionMs
        val position = basePositionMs + ((SystemClock.elapsedRealtime() - baseTimeMs) * speed).toLong()
        return if (durationMs > 0) minOf(position, durationMs) else position
    }

    override fun getDuration(): Long = durationMs

    override fun isPlaying(): Boolean = playing

    override fun setSpeed(speed: Float, soundTouch: Boolean) {
        if (playing) {
            basePositionMs = getCurrentPosition()
            baseTimeMs = SystemClock.elapsedRealtime()
        }
        this.speed = speed
    }

    companion object {
        private const val TAG = "Exo2PlayerManager"
        private const val TICK_MS = 250L
        const val ERROR_LOAD = 1

        /** Seek mode asked for by the player callbacks; positions here are exact either way. */
        var seekParameters: SeekParameters = SeekParameters.DEFAULT
            private set

        @JvmStatic
        fun setSeekParameter(parameters: SeekParameters) {
            seekParameters = parameters
        }
    }
}
