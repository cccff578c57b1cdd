// Stand-in for GSYVideoPlayer (not served): chooses the cache manager class engines use.
package com.shuyu.gsyvideoplayer.cache;

public class CacheFactory {
    private static Class<? extends ICacheManager> sCacheManager;

    public static void setCacheManager(Class<? extends ICacheManager> cacheManager) {
        sCacheManager = cacheManager;
    }

    public static Class<? extends ICacheManager> getCacheManagerClass() {
        return sCacheManager;
    }

    /** A new cache manager of the chosen class, or null when none is set. */
    public static ICacheManager getCacheManager() {
        if (sCacheManager == null) {
            return null;
        }
        try {
            return sCacheManager.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
