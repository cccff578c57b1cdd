package com.selrevik.video.util.video

import android.content.Context
import android.os.Looper
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.shuyu.gsyvideoplayer.cache.ICacheManager
import com.shuyu.gsyvideoplayer.player.IPlayerManager
import java.io.File

/** The player views' engine: an ExoPlayer playing the media source built for the URL. */
open class Exo2PlayerManager : IPlayerManager {
    private var player: ExoPlayer? = null
    private var listener: IPlayerManager.Listener? = null
    private var cacheManager: ICacheManager? = null
    private var prepared = false

    override fun initVideoPlayer(
        context: Context, url: String, headers: MutableMap<String, String>?, cache: Boolean,
        cachePath: File?, cacheManager: ICacheManager?, listener: IPlayerManager.Listener
    ) {
        this.listener = listener
        this.cacheManager = cacheManager
        val playUrl = cacheManager?.doCacheLogic(context, url, headers, cachePath) ?: url
        val trackSelector = DefaultTrackSelector(context)
        val exo = ExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
            .setLooper(Looper.getMainLooper())
            .build()
        exo.setSeekParameters(seekParameters)
        exo.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> if (!prepared) {
                        prepared = true
                        this@Exo2PlayerManager.listener?.onPrepared()
                    }
                    Player.STATE_ENDED -> this@Exo2PlayerManager.listener?.onAutoCompletion()
                    else -> {}
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                this@Exo2PlayerManager.listener?.onError(error.errorCode, 0)
            }

            override fun onPositionDiscontinuity(
                oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int
            ) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                    this@Exo2PlayerManager.listener?.onSeekComplete()
                }
            }
        })
        val logger = ExoEventLogger(trackSelector)
        exo.addListener(logger)
        exo.addAnalyticsListener(logger)
        exo.setMediaSource(ExoMediaSourceSupplier.getMediaSource(context, playUrl, headers, cache))
        player = exo
    }

    override fun prepare() {
        player?.run {
            playWhenReady = false
            prepare()
        }
    }

    override fun start() {
        player?.playWhenReady = true
    }

    override fun pause() {
        player?.playWhenReady = false
    }

    override fun stop() {
        player?.stop()
    }

    override fun release() {
        listener = null
        player?.release()
        player = null
        cacheManager?.release()
        cacheManager = null
        prepared = false
    }

    override fun seekTo(positionMs: Long) {
        player?.seekTo(positionMs)
    }

    override fun getCurrentPosition(): Long = player?.currentPosition ?: 0L

    override fun getDuration(): Long = player?.duration?.takeIf { it != C.TIME_UNSET } ?: 0L

    override fun isPlaying(): Boolean = player?.isPlaying == true

    override fun setSpeed(speed: Float, soundTouch: Boolean) {
        player?.setPlaybackSpeed(speed)
    }

    companion object {
        private var seekParameters: SeekParameters = SeekParameters.DEFAULT

        /** Seek mode for the players created from now on (e.g. to the next sync frame). */
        @JvmStatic
        fun setSeekParameter(parameters: SeekParameters) {
            seekParameters = parameters
        }
    }
}
