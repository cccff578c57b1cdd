package com.selrevik.video.util.video

import android.content.Context
import com.shuyu.gsyvideoplayer.cache.ICacheManager
import java.io.File

/** Play-while-caching for the Exo engine: the media source reads through the play cache. */
class ExoCacheManager : ICacheManager {
    private var context: Context? = null
    private var url: String? = null

    override fun doCacheLogic(context: Context, url: String, headers: Map<String, String>?, cachePath: File?): String {
        this.context = context.applicationContext
        this.url = url
        return url
    }

    override fun clearCache(context: Context, cachePath: File?, url: String?) {
        val target = url ?: this.url ?: return
        ExoMediaSourceSupplier.getPlayCache(context).removeResource(ExoComponentProvider.buildCacheKey(target))
        ExoComponentProvider.clearPlayCache(context, target)
    }

    override fun hadCached(): Boolean {
        val ctx = context ?: return false
        val key = ExoComponentProvider.buildCacheKey(url)
        return key.isNotEmpty() && ExoMediaSourceSupplier.getPlayCache(ctx).getCachedSpans(key).isNotEmpty()
    }

    override fun release() {
        context = null
        url = null
    }
}
