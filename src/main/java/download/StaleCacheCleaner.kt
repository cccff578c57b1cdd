/*
 * Deletes cached download data that no saved episode needs. It first collects the keys to keep.
 * These are each episode's playlist key plus every segment key found by parsing the cached HLS
 * playlist. For multivariant playlists they also include each variant playlist and its segments.
 * Every cache key outside that list then loses all its spans, and progress is refreshed if
 * anything was removed.
 */
package download

import android.net.Uri
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser
import com.google.android.exoplayer2.upstream.DataSpec
import com.selrevik.video.util.video.ExoCacheKeyFactory
import com.selrevik.video.util.video.ExoComponentProvider
import com.tencent.mars.xlog.Log
import java.io.FileInputStream
import app.AppContextHolder

/**
 * 1.生成已保存的剧集的 cache key
 * 2.查询 sdk 已有的所有 cache key，将不存在的清除
 */
class StaleCacheCleaner(private val downloader: SeriesDownloader) {

    fun clean() {
        // These are the keys to keep, held in a list, so each lookup in step 2 scans the whole
        // list.
        val savedCacheKeys = arrayListOf<String?>()
        var removed = false
        val ctx = AppContextHolder.appContext
        // Without a download cache there is nothing to clean.
        val downloadCache = ExoComponentProvider.getDownloadCache(ctx) ?: return
        // 1
        for (ep in downloader.getSavedEpisodes()) {
            val cacheKey = ExoComponentProvider.buildCacheKey(ep.playUrl)
            savedCacheKeys.add(cacheKey)
            val availableSpans = downloadCache.getCachedSpans(cacheKey)

            for (span in availableSpans) {
                // Only spans with data on disk are parsed. A playlist that was never cached keeps
                // only its own key, so any segments it has are deleted in step 2.
                span.takeIf { it.isCached }?.let {
                    try {
                        // A new parser is made per span, and the same parser is reused for that
                        // manifest's variant playlists.
                        val parser = HlsPlaylistParser()
                        // Parsed against the play URL, so that relative segment URIs resolve as
                        // they did when downloading.
                        val manifest =
                            parser.parse(Uri.parse(ep.playUrl), FileInputStream(it.file))

                        if (manifest is HlsMediaPlaylist) {
                            val segments = arrayListOf<DataSpec>()
                            // The segment specs collected here are keyed with ExoCacheKeyFactory,
                            // a different builder from the URL-based one used for playlist keys.
                            downloader.addAllSegmentSpecs(manifest, hashSetOf(), segments)

                            segments.forEach {
                                savedCacheKeys.add(ExoCacheKeyFactory.get().buildCacheKey(it))
                            }
                        } else if (manifest is HlsMultivariantPlaylist) {
                            // For a multivariant playlist the variant playlist keys are kept, and
                            // the segment keys of each variant playlist found in the cache;
                            // variants with an empty URL are skipped.
                            manifest.variants.forEach {
                                val v = it.url?.let {
                                    if (it.toString().isNotEmpty()) it else null
                                } ?: return@forEach
                                val variantKey = ExoComponentProvider.buildCacheKey(v.toString())
                                savedCacheKeys.add(variantKey)
                                downloadCache.getCachedSpans(variantKey).filter { span -> span.isCached }.forEach { span ->
                                    val media = parser.parse(v, FileInputStream(span.file))
                                    if (media is HlsMediaPlaylist) {
                                        val segments = arrayListOf<DataSpec>()
                                        downloader.addAllSegmentSpecs(media, hashSetOf(), segments)
                                        segments.forEach { spec -> savedCacheKeys.add(ExoCacheKeyFactory.get().buildCacheKey(spec)) }
                                    }
                                }
                            }
                        }
                    } catch (t: Throwable) {
                        // A parse failure is logged and ends the clean, so that no segments of a
                        // saved episode are removed in step 2.
                        Log.e("SeriesDownloader", "parse hls manifest failed.", t)
                        return
                    }
                }
            }
        }

        // 2
        downloadCache.keys.filterNot { savedCacheKeys.contains(it) }.forEach { key ->
            val spans = downloadCache.getCachedSpans(key)
            // Example: one saved episode whose media playlist lists three segments keeps four
            // keys, while a key left from a deleted episode matches none of them and all its spans
            // are removed.
            spans.forEach { span ->
                Log.i("SeriesDownloader", "remove span : $key")
                downloadCache.removeSpan(span)
                removed = true
            }
        }

        // Progress is refreshed only when at least one span was removed.
        if (removed) {
            downloader.refreshProgress(true)
        }
    }

}
