// Stand-in for GSYVideoPlayer (not served): play-while-caching hook of an engine.
package com.shuyu.gsyvideoplayer.cache;

import android.content.Context;

import java.io.File;
import java.util.Map;

public interface ICacheManager {
    /** Returns the URL the engine should open (the same one, or a cache-aware form of it). */
    String doCacheLogic(Context context, String url, Map<String, String> headers, File cachePath);

    void clearCache(Context context, File cachePath, String url);

    boolean hadCached();

    void release();
}
