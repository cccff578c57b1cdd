package com.selrevik.video.util.video

import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory

/** The cache keys of the download cache: a request's own key, else [ExoComponentProvider.buildCacheKey] of its URI. */
object ExoCacheKeyFactory {
    private val factory = CacheKeyFactory { dataSpec ->
        dataSpec.key ?: ExoComponentProvider.buildCacheKey(dataSpec.uri.toString())
    }

    fun get(): CacheKeyFactory = factory
}
