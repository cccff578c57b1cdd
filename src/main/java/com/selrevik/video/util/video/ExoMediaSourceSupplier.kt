package com.selrevik.video.util.video

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File
import com.google.android.exoplayer2.util.Util

/**
 * Builds ExoPlayer media sources for play URLs, and remembers the last one for the player
 * statistics (its URI, s_info and ep_info).
 */
object ExoMediaSourceSupplier {
    private const val PLAY_CACHE_BYTES = 512L * 1024 * 1024
    private var playCache: SimpleCache? = null

    /** The cache played media is kept in (least recently used goes first). */
    @JvmStatic
    @Synchronized
    fun getPlayCache(context: Context): Cache =
        playCache ?: SimpleCache(
            File(context.applicationContext.cacheDir, "exo_play"),
            LeastRecentlyUsedCacheEvictor(PLAY_CACHE_BYTES),
            ExoComponentProvider.getDatabaseProvider(context)
        ).also { playCache = it }

    @Volatile
    private var statisticsUri: Uri? = null

    @JvmStatic
    fun getStatisticsUri(): Uri? = statisticsUri

    @JvmStatic
    fun getStatisticsSeriesInfo(): String? = statisticsUri?.getQueryParameter("s_info")

    @JvmStatic
    fun getStatisticsEpInfo(): String? = statisticsUri?.getQueryParameter("ep_info")

    /**
     * HLS for m3u8 URLs (and m3u8_type=1), progressive otherwise. An offline URL reads the download
     * cache first; with cache set, network reads go through the play cache.
     */
    @JvmStatic
    fun getMediaSource(context: Context, url: String, headers: Map<String, String>?, cache: Boolean): MediaSource {
        val uri = Uri.parse(url)
        statisticsUri = uri
        val factory = dataSourceFactory(context, uri, headers, cache)
        val item = MediaItem.Builder().setUri(uri).setCustomCacheKey(ExoComponentProvider.buildCacheKey(url)).build()
        val hls = uri.getQueryParameter("m3u8_type") == "1" ||
                Util.inferContentType(uri) == C.CONTENT_TYPE_HLS || url.contains(".m3u8")
        return if (hls) {
            HlsMediaSource.Factory(factory).createMediaSource(item)
        } else {
            ProgressiveMediaSource.Factory(factory).createMediaSource(item)
        }
    }

    /**
     * Reads for url: an offline URL through the download cache first; with cache set, network
     * reads go through the play cache. The URL is kept for the player statistics.
     */
    @JvmStatic
    fun getDataSourceFactory(context: Context, url: String, headers: Map<String, String>?, cache: Boolean): DataSource.Factory {
        val uri = Uri.parse(url)
        statisticsUri = uri
        return dataSourceFactory(context, uri, headers, cache)
    }

    private fun dataSourceFactory(context: Context, uri: Uri, headers: Map<String, String>?, cache: Boolean): DataSource.Factory {
        val properties = headers.orEmpty().filterKeys { it != "allowCrossProtocolRedirects" && it != "User-Agent" }
        val http = DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(headers?.get("allowCrossProtocolRedirects") == "true")
            .setDefaultRequestProperties(properties)
        headers?.get("User-Agent")?.let { http.setUserAgent(it) }
        val upstream = DefaultDataSource.Factory(context, http)
        if (uri.getQueryParameter("offline") == "1") {
            ExoComponentProvider.getDownloadCache(context)?.let { downloads ->
                return CacheDataSource.Factory()
                    .setCache(downloads)
                    .setCacheKeyFactory(ExoCacheKeyFactory.get())
                    .setUpstreamDataSourceFactory(upstream)
                    .setCacheWriteDataSinkFactory(null)
            }
        }
        if (!cache) return upstream
        return CacheDataSource.Factory()
            .setCache(getPlayCache(context))
            .setCacheKeyFactory(ExoCacheKeyFactory.get())
            .setUpstreamDataSourceFactory(upstream)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }
}
